/*
 * Checks a possibly unfinished purchase and decides how to continue with it. It first runs the
 * start key validator unless one is already running. A check whose completed payments exactly
 * cover its total is treated as paid: with the fiscal printer connected the user picks shifts, the
 * purchase or close, and otherwise a bank-paid check offers a void. A check with payments that are
 * not complete is resumed in the tech process. In every other case the scenario simply completes.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.loader.CynelinStartKeyValidatorScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.AddPaymentParams;
import ru.vallera.viki.core.scenarios.purchase.payments.CancelPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.FinalizePaidPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintCheckScenario;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;

public class FinalizePaidPurchaseScenarioImpl implements FinalizePaidPurchaseScenario {

	private TechProcessEvents tpe;
	private TechProcessInterface tpi;
	private CheckService checkService;
	private FiscalPrinter fp;

	@Use
	private PrintCheckScenario printCheckScenario;
	@Use
	private CancelPurchaseScenario cancelPurchaseScenario;
	@Use
	private CynelinStartKeyValidatorScenario cynelinStartKeyValidator;

	@UI
	private DialogManager dialogManager;
	@UI
	private PurchaseManager purchaseManager;


	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, techProcessInterface -> tpi = techProcessInterface);
		VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, techProcessEvents -> this.tpe = techProcessEvents);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, obj -> {
			checkService = obj;
		});
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fiscalPrinter -> this.fp = fiscalPrinter);
	}

	@Override
	public void executeSynced(Runnable onClose) {
		// The validator runs only when no instance of it exists; otherwise a warning is logged and
		// the check goes on anyway.
		if (!ScenarioExecutionManager.isScenarioExists(CynelinStartKeyValidatorScenario.class)) {
			cynelinStartKeyValidator.run();
		} else {
			LoggerFactory.getLogger(getClass()).warn("CynelinStartKeyValidatorScenario not completed now. Returning");
		}
		PurchaseEntity purchase = checkService.getCheck();
		// A missing check or one without payments skips every branch and goes straight to
		// completion.
		if (purchase != null && !purchase.getPayments().isEmpty()) {
			if (isAlreadyPaid(purchase)) {
				if (fp.isConnected()) {
					dialogManager.showDialog(DialogsPayment.warnConfirmNotFinishedPurchase(this::onGoToShifts,
							() -> onGoToPurchase(purchase), onClose));
					// Returns without completing; completion is left to the action chosen in the
					// dialog.
					return;
				}

				// With the printer disconnected, only a bank-paid inflow or outflow refund offers
				// onCancel; any other case completes at once.
				if (isAlreadyBankPaid(purchase)) {
					dialogManager.showDialog(DialogsPayment.warnVoidBankOnNotFinishedPurchase(this::completeScenario, this::onCancel));
				} else {
					completeScenario();
				}
				return;
			}
			// A partly paid check goes back to waiting for goods, and the purchase start event is
			// raised again for it.
			tpi.goToWaitGoods();
			tpe.eventPurchaseStart(purchase);
		}
		completeScenario();
	}

	private void onGoToPurchase(PurchaseEntity purchase) {
		dialogManager.showDialog(DialogsPayment.warnChooseActionOnNotFinishedPurchase(this::onCancel,
				() -> onPrint(purchase)));
	}

	private void onCancel() {
		cancelPurchaseScenario.run();
		completeScenario();
	}

	private void onGoToShifts() {
		// The dialog is closed before the switch to shift mode.
		dialogManager.closeDialog();
		ScenarioExecutionManager.switchMode(ShiftManagementMode.class);
	}

	private boolean isAlreadyPaid(PurchaseEntity purchase) {
		// Sums getEndSumPay over completed payments only. For example, a total of 1000 with
		// completed payments of 600 and 400, plus a pending 200, gives 0 and counts as paid; an
		// overpayment gives a negative value and does not.
		return purchase.getTotalSum() - purchase.getPayments().stream().filter(PaymentEntity::isCompleted).mapToLong(PaymentEntity::getEndSumPay).sum() == 0;
	}

	private boolean isAlreadyBankPaid(PurchaseEntity purchase) {
		// Requires an inflow or outflow refund together with at least one completed bank card
		// payment.
		return (purchase.isInflowOrOutflowRefund()) &&
				purchase.getPayments().stream()
						.anyMatch(p -> p instanceof BankCardPaymentEntity && p.isCompleted());
	}


	private void onPrint(PurchaseEntity purchase) {
		// Order of steps: the payments-complete event with the change from the finished
		// parameters, then printing, purchase completion, waiting for goods, the ready event, and
		// finally scenario completion.
		AddPaymentParams addPaymentParams = AddPaymentParams.finishedPurchase(purchase);
		tpe.eventPaymentsComplete(purchase, addPaymentParams.getChange());

		printCheckScenario.runWith(addPaymentParams);
		purchaseManager.doPurchaseComplete();
		tpi.goToWaitGoods();
		tpe.eventReadyToStartNewCheck();
		completeScenario();
	}


}
