/*
 * Finishes a paid purchase on the till. If the printer firmware supports deferred checks, it first
 * closes a deferred original. It then fiscalizes and saves the check, may store a deferred order
 * on the hub, and completes lottery and loyalty steps. After that it prints extra check copies or
 * bank slips and finally completes the purchase. Each step calls the next, and print errors go to
 * PrintErrorScenario with retry or skip callbacks that re-enter the chain. The shared
 * enabledActionProperty stays false while work is in progress; the dialog buttons and the drawer,
 * barcode and idle events only act once enableComplete sets it true, and every path ends in
 * completeInner.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.bank.datastruct.BankTypeEnum;
import ru.vallera.pos.cashdrawer.CashDrawerModule;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionLotteryEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.customerdisplay.FeedbackType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.datastruct.documents.TemporaryBankSlipDocument;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.BarterPaymentEntity;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.payments.PaymentTransactionEntity;
import ru.vallera.pos.payments.PaymentTransactionSlipEntity;
import ru.vallera.pos.settings.BankSettings;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.events.BarcodeEventListener;
import ru.vallera.viki.core.events.CashDrawerEventListener;
import ru.vallera.viki.core.events.IdleEventListener;
import ru.vallera.viki.core.scenarios.common.PrintErrorScenario;
import ru.vallera.viki.core.scenarios.common.RemoveAlcoholScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.lottery.LotteryPaymentCompleteScenario;
import ru.vallera.viki.core.scenarios.purchase.loyalty.LoyaltyConfirmPurchaseScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.AddPaymentParams;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintCheckScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.VoidBankTransactionScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.dialogs.collection.DialogsRefund;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.lottery.LotteryConst;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;

/**
 * Listens for drawer, barcode and idle events, but each handler ignores its event unless
 * enabledActionProperty is true.
 */
public class PrintCheckScenarioImpl implements PrintCheckScenario, CashDrawerEventListener, BarcodeEventListener, IdleEventListener {

	private static final Logger log = LoggerFactory.getLogger(PrintCheckScenarioImpl.class);

	/**
	 * Static, so one value for all instances. It is cleared at the start of each executeSynced and
	 * set only by eventBarcode just before completion, so it holds the barcode that completed the
	 * last check, or null.
	 */
	public static final AtomicReference<String> LAST_BARCODE = new AtomicReference<>();

	/**
	 * These services are assigned from callbacks registered in init, so each stays null until its
	 * bean becomes available.
	 */
	private CheckService cs;
	private TechProcessInterface tpi;
	private TechProcessEvents tpe;
	private FiscalPrinter fiscalPrinter;
	private HubServerBridge hub;
	private CustomerDisplay customerDisplay;

	/**
	 * Replaced with a new false property on each executeSynced; the buttons of the receipt dialog
	 * are bound to it. It turns true in enableComplete and back to false in disableComplete.
	 */
	private VikiBooleanProperty enabledActionProperty;

	@Use
	private RemoveAlcoholScenario removeAlcoholScenario;
	@Use
	private VoidBankTransactionScenario voidBankTransaction;
	@Use
	private CheckOperationAvailableScenario checkOperationAvailableScenario;
	@Use
	private LotteryPaymentCompleteScenario lotteryPaymentCompleteScenario;
	@Use
	private LoyaltyConfirmPurchaseScenario loyaltyConfirmPurchaseScenario;

	@UI
	private PurchaseManager purchaseManager;
	@UI
	private DialogManager dialogManager;
	private CashDrawerModule cashDrawer;

	private BankSettings bankSettings;
	private CashSettings cashSettings;

	/**
	 * Settings are read once here. The services arrive later through getBeanWhenAvailable
	 * callbacks rather than being fetched directly.
	 */
	@Override
	public void init() {
		bankSettings = SettingsManager.getSettings(BankSettings.class);
		cashSettings = SettingsManager.getSettings(CashSettings.class);

		VikiBundleManager.getBeanWhenAvailable(CashDrawerModule.class, cd -> cashDrawer = cd);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, techProcessInterface -> tpi = techProcessInterface);
		VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, techProcessEvents -> tpe = techProcessEvents);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fpm -> fiscalPrinter = fpm);
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, bridge -> hub = bridge);
		VikiBundleManager.getBeanWhenAvailable(CustomerDisplay.class, it -> customerDisplay = it);
	}

	/**
	 * completeInner is passed down as onReady, so the ready button of whichever receipt dialog
	 * gets built completes the purchase.
	 */
	@Override
	public void executeSynced(AddPaymentParams paymentParams) {
		LAST_BARCODE.set(null);
		enabledActionProperty = VikiBooleanProperty.of(false);
		tryToVoidOriginalDefer(paymentParams, this::completeInner);
	}

	/**
	 * Prepares the till for the next customer: stops the drawer wait, runs the availability
	 * scenario with false, marks the purchase complete in the sale UI and tells the tech process a
	 * new check may start.
	 */
	@Override
	public void beforeIdle() {
		cashDrawer.stopWaitingCloseDrawer();
		checkOperationAvailableScenario.runWith(false);
		purchaseManager.doPurchaseComplete();
		tpe.eventReadyToStartNewCheck();
	}

	/**
	 * Idle handling is passed to the default listener only once completion is enabled.
	 */
	@Override
	public void onIdle() {
		if (enabledActionProperty.get()) {
			IdleEventListener.super.onIdle();
		}
	}

	/**
	 * Common end point, reached from dialog buttons, drawer close, barcode, customer feedback,
	 * auto-close and error skip callbacks. It sends documents and counters to the hub and stops
	 * the drawer wait before completeScenario runs.
	 */
	private void completeInner() {
		hub.sendDocumentsAndCounters();
		cashDrawer.stopWaitingCloseDrawer();
		checkOperationAvailableScenario.runWith(false);
		completeScenario();
	}

	/**
	 * getFeedback on the customer display reports whether it will wait for a rating. If it will,
	 * the prompt is appended to the dialog text and gotFeedback completes later. If it won't and
	 * auto-close is set, completion happens at once; otherwise the operator, drawer or a barcode
	 * has to finish.
	 */
	private void getFeedback(PurchaseEntity check, SimpleDialogEntity entity) {
		boolean waitFeedBack = customerDisplay.getFeedback(feedback -> gotFeedback(check, feedback));
		if (waitFeedBack) {
			entity.setDescription(StringUtils.trimToEmpty(entity.getDescription().get()) + V.L("Settings.CustomerDisplay.requestFeedBack"));
		} else if (cashSettings.isAutoClosePrintCheckDialog()) {
			completeInner();
		}
	}

	/**
	 * The feedback name is saved with the check before completion, so the stored document already
	 * includes it.
	 */
	private void gotFeedback(PurchaseEntity check, FeedbackType feedback) {
		log.debug("Got a feedback {}", feedback);
		check.addExtData(PurchaseExtDataKey.FEEDBACK, feedback.name());
		cs.saveDocument(check);
		completeInner();
	}

	/**
	 * Only a purchase with a cash payment waits for the drawer to close, since that is the only
	 * case where the drawer event can finish it.
	 */
	private void startWaitingCloseDrawer(AddPaymentParams paymentParams) {
		if (hasPayment(paymentParams, CashPaymentEntity.class)) {
			cashDrawer.startWaitingCloseDrawer();
		}
	}
	
	/**
	 * A drawer closed while printing is still running is ignored.
	 */
	@Override
	public void eventCloseDrawer() {
		if (enabledActionProperty.get()) {
			completeInner();
		}
	}

	/**
	 * Only runs on firmware with defer support. The defer to close comes from one of two cases. In
	 * the first, the purchase came from a deferred sale, and that sale's barcode is recorded on
	 * the new purchase. In the second, the purchase itself carries DEFER_ORIGINAL_ID, and it takes
	 * its number from DEFER_ORIGINAL_NUMBER (a decimal long) and a commit date of now.
	 * Fiscalization follows in every case.
	 */
	private void tryToVoidOriginalDefer(AddPaymentParams paymentParams, Runnable onReady) {
		if (fiscalPrinter.getInfo().getFirmware().isDeferSupported()) {
			PurchaseEntity purchase = paymentParams.getPurchase();
			PurchaseEntity originalPurchase = purchase.getSalePurchase();
			PurchaseEntity defer = null;
			if (originalPurchase != null && originalPurchase.isDeferred()) {
				defer = originalPurchase;
				purchase.addExtData(PurchaseExtDataKey.DEFER_ORIGINAL_BARCODE, defer.getReadableBarcode());
			} else if (purchase.hasExtData(PurchaseExtDataKey.DEFER_ORIGINAL_ID)) {
				defer = purchase;
				defer.setNumber(Long.parseLong(purchase.getExtData(PurchaseExtDataKey.DEFER_ORIGINAL_NUMBER)));
				defer.setDateCommit(DateConverters.toDate(Now.localDateTime()));
			}
			if (defer != null) {
				dialogManager.showSpinner(V.L("Purchase.Defer.CloseDialogCaption", defer.getNumber()));
				tpi.printDeferCheck(defer, true, true);
			}
			tryToFiscalize(paymentParams, onReady);
		} else {
			tryToFiscalize(paymentParams, onReady);
		}
	}

	/**
	 * Completion is disabled before the dialog is shown, so the dialog appears at once with its
	 * buttons inert until fiscalizing and saving finish. A retry after a CashException re-enters
	 * this method and builds and shows a fresh dialog.
	 */
	private void tryToFiscalize(AddPaymentParams paymentParams, Runnable onReady) {
		disableComplete();
		SimpleDialogEntity entity = showGiveReceiptDialog(paymentParams, onReady);
		try {
			// Фискализируем
			tpi.fiscalizeCheck(paymentParams.getPurchase());
			// Сохраняем в базе
			tpi.saveCheck(paymentParams.getPurchase());
			log.info("Check is fiscalized");

			saveOrderRemote(paymentParams, entity);
		} catch (CashException e) {
			log.error("Error on print check", e);
			PrintErrorScenario.run(
					e,
					() -> tryToFiscalize(paymentParams, onReady),
					this::removeAlcohol,
					this::breakRegisterCheck
			);
		}
	}

	/**
	 * Runs the alcohol removal scenario, then completes the purchase.
	 */
	private void removeAlcohol() {
		removeAlcoholScenario.run();
		completeInner();
	}

	/**
	 * Completes only when the bank void returns a result. If the void fails, errorBankVoid shows
	 * an alert whose action calls this method again.
	 */
	private void breakRegisterCheck() {
		if (voidBankTransaction.run(this::errorBankVoid).isPresent()) {
			completeInner();
		}
	}

	private void errorBankVoid(ScenarioException e) {
		dialogManager.showDialog(DialogsPayment.alertBankVoidError(e.getMessage(), this::breakRegisterCheck));
	}

	/**
	 * The hub save happens only with remote order storage enabled, and only for a purchase that
	 * closes a deferred sale. These are the same two conditions tryToVoidOriginalDefer checks.
	 * After a CashException, the retry callback continues without saving again. For other
	 * exceptions, the first callback skips the save and the second repeats it.
	 */
	private void saveOrderRemote(AddPaymentParams paymentParams, SimpleDialogEntity entity) {
		try {
			if (cashSettings.isRemoteOrdersStorage()) {
				// Завершение отложенной продажи - когда по отложенному заказу открылся новый чек и из него была оплата
				PurchaseEntity purchase = paymentParams.getPurchase();
				PurchaseEntity salePurchase = purchase.getSalePurchase();

				if ((salePurchase != null && salePurchase.isDeferred()) || purchase.hasExtData(PurchaseExtDataKey.DEFER_ORIGINAL_ID)) {
					dialogManager.showSpinner(V.L("Purchase.Defer.Remote.Save.Spinner"));
					hub.saveOrder(purchase);
				}
			}
			continueFiscalize(paymentParams, entity);
		} catch (CashException e) {
			log.error("Error on print of the second check", e);
			PrintErrorScenario.run(
					e,
					() -> continueFiscalize(paymentParams, entity),
					this::completeInner
			);
		} catch (Exception e) {
			log.error("Error on print", e);
			dialogManager.showDialog(DialogsCommons.getErrorGotItOrOther(
					V.L("Dialogs.Error"), e.getMessage(), V.L("Common.Buttons.Skip"), V.L("Common.Buttons.Repeat"),
					() -> continueFiscalize(paymentParams, entity),
					() -> saveOrderRemote(paymentParams, entity)
			));
		}
	}

	private void continueFiscalize(AddPaymentParams paymentParams, SimpleDialogEntity entity) {
		// The dialog is shown again after each lottery and loyalty step, so the receipt dialog is
		// back on screen before the next step runs.
		dialogManager.showDialog(entity);

		// Проводить завершение оплаты нужно до появления окна с доп.слипом, соответственно и далее нужно делать после завершения
		List<PositionLotteryEntity> lotteryPayments = LotteryConst.getLotteryPositions(
				paymentParams.getPurchase(),
				PositionLotteryEntity::needToCompletePayment
		);
		if (!lotteryPayments.isEmpty()) {
			lotteryPaymentCompleteScenario.runWith(lotteryPayments);
			dialogManager.showDialog(entity);
		}

		// Подтверждение покупки в программе лояльности
		loyaltyConfirmPurchaseScenario.runWith(paymentParams.getPurchase());
		dialogManager.showDialog(entity);

		// The drawer wait starts here. A drawer close still does nothing until enableComplete
		// runs.
		startWaitingCloseDrawer(paymentParams);

		// When hasSlips finds nothing to print, completion is enabled straight away.
		if (hasSlips(paymentParams.getPurchase())) {
			printSecondCheck(entity, paymentParams);
		} else {
			enableComplete(paymentParams.getPurchase(), entity);
		}
	}

	/**
	 * With no cutter and no auto-close, the operator drives printing. The left button prints a
	 * detailed copy and then hides itself, and the right button starts the next copy through
	 * tryPrintSecondCheck. Otherwise copies print automatically. When the slip is inside the
	 * check, the loop prints slipCount minus 1 extra checks, because the fiscal check already
	 * carried one; for example, a slipCount of 3 gives 2 copies. Otherwise the first slips print,
	 * then the second slips when more than one is configured.
	 */
	private void printSecondCheck(SimpleDialogEntity entity, AddPaymentParams paymentParams) {
		if (!fiscalPrinter.getInfo().hasCutter() && !cashSettings.isAutoClosePrintCheckDialog()) {
			entity.getLeftAction()
					.ifPresent(a -> a.setOnAction(() -> printDetailedReceiptCopy(paymentParams.getPurchase(), () -> {
								a.setVisible(false);
								dialogManager.showDialog(entity);
							})
					));
			entity.getRightAction().ifPresent(a -> a.setOnAction(() -> tryPrintSecondCheck(entity, paymentParams.getPurchase())));
			dialogManager.showDialog(entity);
			enableComplete(paymentParams.getPurchase(), entity);
		} else {
			try {
				if (bankSettings.isPrintSlipInsideCheck()) {
					for (int i = 1; i < bankSettings.getSlipCount(); i++) {
						tpi.printSecondCheck(paymentParams.getPurchase());
					}
				} else {
					printFirstSlip(entity, paymentParams.getPurchase());
					if (bankSettings.getSlipCount() > 1) {
						printSecondSlip(entity, paymentParams.getPurchase(), 2);
					}
				}
				enableComplete(paymentParams.getPurchase(), entity);
			} catch (FiscalPrinterException e) {
				log.error("Error on print of the second check", e);
				PrintErrorScenario.run(
						e,
						() -> tryPrintSecondCheck(entity, paymentParams.getPurchase()),
						this::completeInner
				);
			}
		}
	}

	/**
	 * Prints the first slip of every transaction that has slips. A failed slip is only logged, so
	 * the remaining transactions still print. With no cutter and more copies configured, the right
	 * button is rebound to print copy 2.
	 */
	private void printFirstSlip(SimpleDialogEntity entity, PurchaseEntity purchase) {
		for (PaymentTransactionEntity transaction : purchase.getTransactions()) {
			if (transaction.getSlips().isEmpty()) {
				continue;
			}
			TemporaryBankSlipDocument document = new TemporaryBankSlipDocument(transaction.getSlips().get(0).getSlip());
			try {
				fiscalPrinter.printServiceDocument(document);
			} catch (Exception e) {
				log.warn("Can't print slip. {}.Message is '{}'", e.getClass().getSimpleName(), e.getMessage());
			}
		}
		if (!fiscalPrinter.getInfo().hasCutter() && bankSettings.getSlipCount() > 1) {
			entity.getRightAction().ifPresent(a -> a.setOnAction(() -> printSecondSlip(entity, purchase, 2)));
			dialogManager.showDialog(entity);
			enableComplete(purchase, entity);
		}
	}

	/**
	 * Uses the transaction's second slip when it has one and otherwise reprints the first. Every
	 * copy past 2 prints the same slip. With a cutter it recurses through the copies without
	 * stopping; for example, a slipCount of 3 prints copies 2 and 3 and then completes. With no
	 * cutter, each copy rebinds the right button to the next copy until the count is reached.
	 */
	private void printSecondSlip(SimpleDialogEntity entity, PurchaseEntity purchase, int slipNumber) {
		for (PaymentTransactionEntity transaction : purchase.getTransactions()) {
			if (transaction.getSlips().isEmpty()) {
				continue;
			}
			TemporaryBankSlipDocument document = new TemporaryBankSlipDocument(
					transaction.getSlips().size() > 1 ? transaction.getSlips().get(1).getSlip() : transaction.getSlips().get(0).getSlip()
			);
			try {
				dialogManager.showSpinner(VikiLang.getString("Devices.Printer.CutterSpinner"));
				fiscalPrinter.printServiceDocument(document);
			} catch (Exception e) {
				log.warn("Can't print slip. {}.Message is '{}'", e.getClass().getSimpleName(), e.getMessage());
			}
		}
		if (!fiscalPrinter.getInfo().hasCutter()) {
			if (bankSettings.getSlipCount() > slipNumber) {
				entity.getRightAction().ifPresent(a -> a.setOnAction(() -> printSecondSlip(entity, purchase, slipNumber + 1)));
				dialogManager.showDialog(entity);
				enableComplete(purchase, entity);
			} else {
				completeInner();
			}
		} else {
			if (bankSettings.getSlipCount() > slipNumber) {
				printSecondSlip(entity, purchase, slipNumber + 1);
			} else {
				completeInner();
			}
		}
	}

	/**
	 * Handler for the right button. When the slip is inside the check, it prints check copy 2.
	 * Otherwise it prints the first slips and completes only when fewer than two copies are
	 * configured; printFirstSlip sets up the button for any further copy.
	 */
	private void tryPrintSecondCheck(SimpleDialogEntity entity, PurchaseEntity purchase) {
		try {
			if (bankSettings.isPrintSlipInsideCheck()) {
				printSecondCheck(entity, purchase, 2);
			} else {
				dialogManager.showSpinner(VikiLang.getString("Devices.Printer.CutterSpinner"));
				printFirstSlip(entity, purchase);
				if (bankSettings.getSlipCount() < 2) {
					completeInner();
				}
			}
		} catch (FiscalPrinterException e) {
			log.error("Error on print of the second check", e);
			PrintErrorScenario.run(
					e,
					() -> tryPrintSecondCheck(entity, purchase),
					this::completeInner
			);
		}
	}

	/**
	 * Counts copies the same way printSecondSlip does: for example, a slipCount of 2 completes
	 * after copy 2. The error retry restarts through tryPrintSecondCheck, which means printing
	 * begins again from copy 2.
	 */
	private void printSecondCheck(SimpleDialogEntity entity, PurchaseEntity purchase, int slipNumber) {
		try {
			dialogManager.showSpinner(VikiLang.getString("Devices.Printer.CutterSpinner"));
			tpi.printSecondCheck(purchase);
			if (bankSettings.getSlipCount() > slipNumber) {
				entity.getRightAction().ifPresent(a -> a.setOnAction(() -> printSecondCheck(entity, purchase, slipNumber + 1)));
				dialogManager.showDialog(entity);
				enableComplete(purchase, entity);
			} else {
				completeInner();
			}
		} catch (FiscalPrinterException e) {
			log.error("Error on print of the second check", e);
			PrintErrorScenario.run(
					e,
					() -> tryPrintSecondCheck(entity, purchase),
					this::completeInner
			);
		}
	}

	/**
	 * Setting the flag enables the bound dialog buttons and unblocks the event handlers; the
	 * customer feedback request follows.
	 */
	private void enableComplete(PurchaseEntity purchase, SimpleDialogEntity entity) {
		enabledActionProperty.set(true);
		getFeedback(purchase, entity);
	}

	private void disableComplete() {
		enabledActionProperty.set(false);
	}

	/**
	 * Returns true for the first transaction with slips whose settings call for another print.
	 * When the slip is inside the check, a slipCount of 1 gives false, because the fiscal check
	 * already printed that slip. When slips are separate, any count of 1 or more gives true.
	 */
	private boolean hasSlips(PurchaseEntity purchase) {
		for (PaymentTransactionEntity trans : purchase.getTransactions()) {
			if (!trans.getSlips().isEmpty()) {
				if (bankSettings.isPrintSlipInsideCheck() && bankSettings.getSlipCount() > 1) {
					return true;
				}
				if (!bankSettings.isPrintSlipInsideCheck() && bankSettings.getSlipCount() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A correction takes priority. For the other two branches the checks run in order:
	 * payment-system card, other bank card, barter, then cash or refund. For example, a purchase
	 * with both cash and a bank card gets the bank dialog. Change is shown only when
	 * isInflowOrOutflowRefund is true; a cash payment with change 50 picks the with-change
	 * variant.
	 */
	private SimpleDialogEntity showGiveReceiptDialog(AddPaymentParams paymentParams, Runnable onReady) {
		PurchaseEntity purchase = paymentParams.getPurchase();

		SimpleDialogEntity entity;
		// исправление
		if (purchase.isCorrection()) {
			entity = DialogsPayment.successCorrectionComplete(
					onReady,
					purchase.isPrintDocument() ? V.L("Purchase.Payments.CorrectionPrinted") : V.L("Purchase.Payments.CorrectionFormed")
			);

		} else if (purchase.isInflowOrOutflowRefund()) {
			if (hasPayment(paymentParams, BankCardPaymentEntity.class, p -> ((BankCardPaymentEntity) p).getBankType() == BankTypeEnum.PAYMENT_SYSTEM)) {
				entity = DialogsPayment.successPaymentSystemComplete(paymentParams.getChange(), purchase.isPrintDocument(), onReady);

			} else if (hasPayment(paymentParams, BankCardPaymentEntity.class, p -> ((BankCardPaymentEntity) p).getBankType() != BankTypeEnum.PAYMENT_SYSTEM)) {
				entity = DialogsPayment.successBankPaymentComplete(paymentParams.getChange(), purchase.isPrintDocument(), onReady);

			} else if (hasPayment(paymentParams, BarterPaymentEntity.class)) {
				entity = DialogsPayment.successBarterPaymentComplete(paymentParams.getChange(), purchase.isPrintDocument(), onReady);

			} else if (hasPayment(paymentParams, CashPaymentEntity.class)) {
				if (paymentParams.getChange() > 0) {
					entity = DialogsPayment.successCashPaymentCompleteWithChange(paymentParams.getChange(), purchase.isPrintDocument(), onReady);
				} else {
					entity = DialogsPayment.successCashPaymentCompleteWithoutChange(purchase.isPrintDocument(), onReady);
				}

			} else {
				entity = DialogsPayment.successCashPaymentCompleteWithoutChange(purchase.isPrintDocument(), onReady);
			}

		} else {
			if (hasPayment(paymentParams, BankCardPaymentEntity.class, p -> ((BankCardPaymentEntity) p).getBankType() == BankTypeEnum.PAYMENT_SYSTEM)) {
				entity = DialogsPayment.successPaymentSystemComplete(0, purchase.isPrintDocument(), onReady);

			} else if (hasPayment(paymentParams, BankCardPaymentEntity.class, p -> ((BankCardPaymentEntity) p).getBankType() != BankTypeEnum.PAYMENT_SYSTEM)) {
				entity = DialogsPayment.successBankPaymentComplete(0, purchase.isPrintDocument(), onReady);

			} else if (hasPayment(paymentParams, BarterPaymentEntity.class)) {
				entity = DialogsPayment.successBarterPaymentComplete(0, purchase.isPrintDocument(), onReady);

			} else {
				// Picks one of four refund texts from isOutflow and isPrintDocument.
				entity = DialogsRefund.successRefund(
						purchase.isOutflow() ? purchase.isPrintDocument()
								? V.L("Purchase.Refund.GiveReceiptAndOutflowSum") : V.L("Purchase.Refund.GiveOutflowSum")
								: purchase.isPrintDocument() ? V.L("Purchase.Refund.GiveReceiptAndRefundSum") : V.L("Purchase.Refund.GiveRefundSum"),
						purchase.getTotalSum(),
						onReady);
			}
		}

		// Adds a left Receipt button that prints a detailed copy and then runs onReady.
		if (purchase.isInflowOrOutflowRefund() && !purchase.isCorrection()) {
			// Отображаем кнопку "Чек" в диалоговом окне успешной оплаты
			entity.setLeftAction(new DialogServerAction(
					new DialogActionInfo()
							.setSkin(UISkins.BUTTON_WHITE)
							.setText(V.L("Common.Buttons.Receipt")),
					() -> printDetailedReceiptCopy(purchase, onReady),
					false
			));
		}

		// Binding both buttons to the flag keeps them disabled until enableComplete.
		entity.getLeftAction().ifPresent(a -> a.enabledProperty().bind(enabledActionProperty));
		entity.getRightAction().ifPresent(a -> a.enabledProperty().bind(enabledActionProperty));
		dialogManager.showDialog(entity);
		return entity;
	}

	/**
	 * onReady runs only after a successful print. On any exception, the error dialog offers to
	 * skip, which runs onReady, or to repeat the print.
	 */
	private void printDetailedReceiptCopy(PurchaseEntity purchaseEntity, Runnable onReady) {
		try {
			dialogManager.showSpinner(V.L("Documents.PrintingDetailedReceiptCopySpinner"));
			tpi.printFullCheckCopy(purchaseEntity);
			onReady.run();
		} catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getSimpleErrorDialogAndRepeat(
					DialogImage.PRINTER,
					V.L("Documents.PrintingDetailedReceiptCopySpinner.Error"),
					e.getMessage(),
					onReady,
					() -> printDetailedReceiptCopy(purchaseEntity, onReady)
			));
		}
	}

	/**
	 * Matches any payment of the class, with no further filter.
	 */
	private <T extends PaymentEntity> boolean hasPayment(AddPaymentParams paymentParams, Class<T> clazz) {
		return hasPayment(paymentParams, clazz, p -> true);
	}

	/**
	 * Subclasses match because of isAssignableFrom. The && means the filter only sees payments
	 * that passed the class check, so the casts in the filters are to a matching type.
	 */
	private <T extends PaymentEntity> boolean hasPayment(AddPaymentParams paymentParams, Class<T> clazz, Predicate<PaymentEntity> filter) {
		return paymentParams.getPurchase().getPayments().stream()
				.anyMatch(p -> clazz.isAssignableFrom(p.getClass()) && filter.test(p));
	}

	/**
	 * A scan made after completion is enabled is stored in LAST_BARCODE and completes the
	 * purchase; earlier scans are ignored.
	 */
	@Override
	public void eventBarcode(String barcode) {
		if (enabledActionProperty.get()) {
			LAST_BARCODE.set(barcode);
			completeInner();
		}
	}
}
