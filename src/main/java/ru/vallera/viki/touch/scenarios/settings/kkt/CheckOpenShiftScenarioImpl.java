/*
 * Checks that the fiscal printer's shift is closed before the caller goes on, and completes with
 * true when it is. If the shift is open, an alert offers either completing with false or running
 * the close-shift scenario and completing with whether the shift is now closed. Any error while
 * querying the printer shows a fiscal error and completes with false.
 */
package ru.vallera.viki.touch.scenarios.settings.kkt;

import static ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal.alertSimpleFiscalError;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsShifts.alertShiftIsOpened;
import static ru.vallera.viki.lang.V.L;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.kkt.CheckOpenShiftScenario;
import ru.vallera.viki.core.scenarios.shifts.CloseShiftScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.UI;

public class CheckOpenShiftScenarioImpl implements CheckOpenShiftScenario {

	private FiscalPrinter fp;

	@UI
	private DialogManager dialogManager;

	@Use
	private CloseShiftScenario closeShift;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
	}

	@Override
	public void executeSynced() {
		try {
			if (!fp.isShiftOpen()) {
				completeScenario(true);
				return;
			}

			// The alert's two callbacks either end the scenario with false or run the shift close
			// first.
			dialogManager.showDialog(alertShiftIsOpened(
					L("Common.Buttons.GotIt"),
					this::completeScenarioVoidResult,
					this::closeShiftAndComplete
			));
		} catch (Exception e) {
			dialogManager.showDialog(alertSimpleFiscalError(
					e.getMessage(),
					L("Common.Buttons.GotIt"),
					this::completeScenarioVoidResult
			));
		}
	}

	private void closeShiftAndComplete() {
		// Completes with true only if the shift is no longer open after the close-shift scenario returns.
		closeShift.run();
		boolean closed;
		try {
			closed = !fp.isShiftOpen();
		} catch (Exception e) {
			// A failed query after the close counts as still open, so the caller never gets true
			// on an uncertain state.
			closed = false;
		}
		completeScenario(closed);
	}

	@Override
	public void completeScenarioVoidResult() {
		// A void result maps to false, so cancel and error paths both report that the shift was
		// not confirmed closed.
		completeScenario(false);
	}
}
