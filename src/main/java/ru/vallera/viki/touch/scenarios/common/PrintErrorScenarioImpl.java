/*
 * Turns a printing or registration error into the matching dialog for the user. The exception is
 * tested against a fixed chain of type checks, and the first match shows its dialog and returns;
 * the order decides which dialog wins when an error fits more than one branch. Every button that
 * ends the flow goes through completeAndRun, which completes this scenario and then runs the
 * matching callback from params (cancel receipt, repeat, break, skip), or activates shift
 * management. An error that matches no branch, including a missing one, gets the generic
 * fiscal-error dialog with restart and repeat options. init must run first because the wrong-INN
 * dialog reads the shop INN from cashSettings.
 */
package ru.vallera.viki.touch.scenarios.common;

import ru.vallera.pos.check.exception.CheckNotValidException;
import ru.vallera.pos.check.exception.ShiftMustCloseException;
import ru.vallera.pos.egais.exceptions.EgaisException;
import ru.vallera.pos.egais.exceptions.EgaisWrongInnException;
import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterExceptionType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.PrintErrorScenario;
import ru.vallera.viki.core.scenarios.common.PrintErrorScenarioParams;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.SaveCRPTReportScenario;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFiscal;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.server.crpt.CRPTReportData;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.start.StartProductInfo;

public class PrintErrorScenarioImpl implements PrintErrorScenario {

	/**
	 * Null until init loads the cash settings.
	 */
	private CashSettings cashSettings;

	@Use
	private ShutdownScenario shutdown;

	@Use
	private SaveCRPTReportScenario saveCRPTReportScenario;

	@Use
	private ShiftManagementMode shifts;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public void executeSynced(PrintErrorScenarioParams params) {
		// With no printer error given, a generic "Unknown error" exception is used; it matches no
		// branch and ends in the generic fiscal-error dialog.
		Exception exception = params.getPrinterError().orElseGet(() -> new Exception("Unknown error"));
		if (exception instanceof ShiftMustCloseException) {
			// The shift must be closed, so the only way out completes this scenario and switches
			// to shift management.
			dialogManager.showDialog(DialogsFiscal.alertFiscalShiftIsOver(() -> completeAndRun(shifts::activate)));
			return;
		}
		if (exception instanceof CheckNotValidException) {
			dialogManager.showDialog(DialogsFiscal.alertCheckNotValid(exception.getMessage(), () -> completeAndRun(params.getOnCancelReceipt()), () -> completeAndRun(params
					.getOnRepeat())));
			return;
		}
		// Within fiscal printer errors, the order is: shift over first, then registration failed
		// before fiscalization, then paper or cover. Any other fiscal printer error continues
		// through the remaining checks.
		if (exception instanceof FiscalPrinterException) {
			FiscalPrinterException fpe = (FiscalPrinterException) exception;
			StatusFP.Status printerStatus = fpe.getFiscalPrinterStatus();
			if (printerStatus == StatusFP.Status.SHIFT_IS_OVER) {
				dialogManager.showDialog(DialogsFiscal.alertFiscalShiftIsOver(() -> completeAndRun(shifts::activate)));
				return;
			}if (fpe.getExceptionType() == FiscalPrinterExceptionType.BEFORE_FISCALIZE) { //если чек не удалось зарегистрировать
				dialogManager.showDialog(DialogsFiscal.alertPurchaseRegistrationError(exception.getMessage(), () -> completeAndRun(params.getOnCancelReceipt()), () -> completeAndRun(params
						.getOnRepeat())));
				return;
			}if (printerStatus == StatusFP.Status.END_PAPER || printerStatus == StatusFP.Status.OPEN_COVER) {
				dialogManager.showDialog(DialogsFiscal.alertFiscalOutOfPaper(() -> completeAndRun(params.getOnRepeat()), V.L("Common.Buttons.Repeat")));
				return;
			}
		}
		if (exception instanceof EgaisWrongInnException) {
			// This dialog has no title, and its text includes the shop INN from the settings
			// loaded in init.
			dialogManager.showDialog(DialogsPayment.alertUTMError(null, V.L("Purchase.Payments.UTMSendPurchaseError"), V
					.L("Common.Alert.UTM.WrongINN", cashSettings.getShopINN()), () -> completeAndRun(params.getOnBreak()), () -> completeAndRun(params.getOnRepeat()), () -> completeAndRun(params
							.getOnCancelReceipt())));
			return;
		}
		if (exception instanceof EgaisException) {
			dialogManager.showDialog(DialogsPayment.alertUTMError(V.L("Purchase.Payments.UTMSendPurchaseError"), exception.getMessage(), V.L("Purchase.Payments.UTMNotAvailableRepeat"), () -> completeAndRun(params
					.getOnBreak()), () -> completeAndRun(params.getOnRepeat()), () -> completeAndRun(params.getOnCancelReceipt())));
			return;
		}
		if (exception instanceof CRPTException) {
			// The skip button is offered only when params supplies an onSkip callback. The report
			// button does not complete the scenario; it saves the report and keeps the dialog
			// open.
			dialogManager.showDialog(DialogsPurchase.crptErrorDialog(exception.getMessage(), () -> completeAndRun(params.getOnCancelReceipt()), () -> completeAndRun(params.getOnRepeat()),
					params.getOnSkip() != null ? () -> completeAndRun(params.getOnSkip()) : null, () -> makeReport(((CRPTException) exception).getReportData())));
			return;
		}

		// A standalone product gets a soft restart, any other a full restart. The flag is also
		// passed so the dialog can adapt. The restart choice does not complete this scenario
		// first, unlike repeat.
		boolean standalone = StartProductInfo.getInstance().isStandalone();
		dialogManager.showDialog(DialogsFiscal.alertFiscalError(exception.getMessage(), standalone ? () -> shutdown.softRestart(ExitReason.TRY_REPEAT_ERROR) : () -> shutdown.restart(ExitReason.TRY_REPEAT_ERROR),
				() -> completeAndRun(params.getOnRepeat()), standalone));
	}

	private void makeReport(CRPTReportData reportData) {
		// The current dialog is remembered because saving the report can replace it. The finally
		// block shows it again even if saving throws, returning the user to the CRPT error dialog.
		Entity<?, ?, ?> dialog = dialogManager.getCurrentDialog();
		try {
			saveCRPTReportScenario.runWith(reportData);
		} finally {
			dialogManager.showDialog(dialog);
		}
	}

	/**
	 * Completes before running the action, so the callback runs with this scenario already
	 * finished. Null callbacks, such as unset params actions, are simply skipped.
	 */
	private void completeAndRun(Runnable action) {
		completeScenario();
		if (action != null) {
			action.run();
		}
	}
}
