/*
 * Shows a list box of bank terminal service operations, with an optional daily-log entry ahead of
 * them, and runs the chosen one on the bank. Each non-empty slip the bank returns is printed on
 * the fiscal printer as a bank report document, and then the scenario completes. While the bank
 * works, a progress dialog shows its messages and offers an Interrupt button. A failure is logged
 * and shown in an error dialog that offers either to retry the same action or to complete. The
 * bank and printer are delivered through callbacks registered in init.
 */
package ru.vallera.viki.touch.scenarios.settings.equipment.bank;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.bank.datastruct.BankOperation;
import ru.vallera.pos.bank.datastruct.BankReportDocument;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.scenarios.settings.equipment.bank.BankOperationsParams;
import ru.vallera.viki.core.scenarios.settings.equipment.bank.BankOperationsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.dialogs.collection.DialogsShifts;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.shifts.SimplifiedCloseShift;

/**
 * Реализация сценария выполнения операций банковского терминала
 */
public class BankOperationsScenarioImpl implements BankOperationsScenario {

	private static final Logger log = LoggerFactory.getLogger(BankOperationsScenarioImpl.class);

	private Bank bank;
	private FiscalPrinter fp;
	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fP -> this.fp = fP);
		VikiBundleManager.getBeanWhenAvailable(Bank.class, b -> bank = b);
	}

	@Override
	public void executeSynced(BankOperationsParams bankOperationsParams) {
		// Closing the list box completes the scenario without running anything.
		ListBoxBuilder listBox = ListBoxBuilder.of(V.L("Shifts.SelectBankOperations")).close(this::completeScenario);

		// The daily-log entry is added before the operations, so it appears first, and only when
		// the params ask for it.
		if(bankOperationsParams.isShowDailyLog()) {
			listBox.action(V.L("Shifts.BankOperations.DailyLog"), this::runDailyLog);
		}
		listBox.actions(bankOperationsParams.getOperations(), BankOperation::getTitle, this::runOperation);

		dialogManager.showDialog(listBox.build());
	}

	private void runDailyLog() {
		try {
			// showProgressDialog runs before dailyLog, so the dialog is already open while the
			// bank works; empty slips are skipped rather than printed.
			for(List<String> slip : bank.dailyLog(showProgressDialog())) {
				if(!slip.isEmpty()) {
					fp.printBankReportDocument(new BankReportDocument(slip));
				}
			}
			completeScenario();
		} catch(Exception e) {
			log.error("", e);
			// Retrying calls runDailyLog again, which opens a fresh progress dialog and a fresh
			// listener.
			dialogManager.showDialog(DialogsShifts.alertBankOperationError(DialogImage.BANK, e.getMessage(),
					this::runDailyLog, this::completeScenario));
		}
	}

	private void runOperation(BankOperation operation) {
		try {
			// Same flow as runDailyLog, but for one service operation; the retry re-runs that same
			// operation.
			List<List<String>> slips = bank.processServiceOperation(operation, showProgressDialog());
			for(List<String> slip : slips) {
				if(!slip.isEmpty()) {
					fp.printBankReportDocument(new BankReportDocument(slip));
				}
			}
			completeScenario();
		} catch(Exception e) {
			log.error("", e);
			dialogManager.showDialog(DialogsShifts.alertBankOperationError(DialogImage.BANK, e.getMessage(),
					() -> runOperation(operation), this::completeScenario));
		}
	}

	/**
	 * The listener receives a message and a flag from the bank. The flag enables or disables the
	 * Interrupt button, and the message replaces the dialog description. The Interrupt button
	 * calls listener.interrupt, and the caller hands the returned listener to the bank so progress
	 * reaches this dialog.
	 */
	private SimplifiedCloseShift showProgressDialog() {
		SimpleDialogEntity dialog = DialogsPayment.warnFollowBankTerminalInstructions();
		SimplifiedCloseShift listener = new SimplifiedCloseShift((message, discontinuous) -> {
			dialog.getLeftAction().ifPresent(action -> action.setEnabled(discontinuous));
			dialog.getDescription().set(message);
		});

		dialog.setLeftAction(new DialogServerAction(listener::interrupt, V.L("Common.Buttons.Interrupt")));
		dialogManager.showDialog(dialog);

		return listener;
	}
}
