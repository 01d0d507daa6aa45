/*
 * Chooses a fiscal printer dialog from an optional status. With no status, the printer is reported
 * as not connected. Otherwise the status selects an out-of-paper, connected, shift-over,
 * operation-locked or generic error dialog. Standalone products get a soft restart action and
 * others a full restart, and every dialog can complete the scenario.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.util.Optional;

import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.FiscalPrinterNotAvailableScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal;
import ru.vallera.viki.gwt.dialogs.collection.DialogsShifts;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.StartProductInfo;

public class FiscalPrinterNotAvailableScenarioImpl implements FiscalPrinterNotAvailableScenario
{
	@Use
	private ShutdownScenario shutdown;
	@UI
	public DialogManager dialogManager;

	@Override
	public void executeSynced(Optional<StatusFP> params)
	{
		// The standalone flag picks the restart variant and is also passed to the dialog builders
		// that offer a restart.
		boolean standalone = StartProductInfo.getInstance().isStandalone();
		if (!params.isPresent())
		{
			dialogManager.showDialog(DialogsFiscal.alertFiscalNotConnected(standalone ? () -> shutdown.softRestart(ExitReason.ERROR_DIALOG) : () -> shutdown.restart(ExitReason.ERROR_DIALOG), this::completeScenario, standalone));
			return;
		}
		StatusFP.Status status = params.get().getStatus();
		// An open cover is shown with the same dialog as missing paper.
		if (status == StatusFP.Status.END_PAPER || status == StatusFP.Status.OPEN_COVER)
		{
			dialogManager.showDialog(DialogsFiscal.alertFiscalOutOfPaper(this::completeScenario, V.L("Common.Buttons.GotIt")));
		}
		else if (status == StatusFP.Status.NORMAL)
		{
			dialogManager.showDialog(DialogsFiscal.successFiscalIsConnected(this::completeScenario));
		}
		else if(status == StatusFP.Status.SHIFT_IS_OVER)
		{
			dialogManager.showDialog(DialogsShifts.alertShift(this::completeScenario));
		}
		else if (status == StatusFP.Status.OPERATION_LOCKED)
		{
			// The body uses the full status description from the printer.
			dialogManager.showDialog(DialogsFiscal.alertOperationLocked("Операция недоступна", params.get().getAllDescription(), this::completeScenario));
		}
		else
		{
			// Every status not matched above falls here and shows the full description together
			// with the restart action.
			dialogManager.showDialog(DialogsFiscal.alertFiscalError(params.get().getAllDescription(), standalone ? () -> shutdown.softRestart(ExitReason.ERROR_DIALOG) : () -> shutdown.restart(ExitReason.ERROR_DIALOG), this::completeScenario, standalone));
		}
	}
}
