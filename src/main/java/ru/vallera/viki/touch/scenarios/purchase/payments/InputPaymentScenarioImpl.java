/*
 * Runs the payment step of a purchase on a touch screen. For a refund linked to a sale, it replays
 * each of the sale's payments by type; otherwise it builds the payment dialog, enabling each
 * method from device, settings and sale-payment checks. Each handler adds one payment and either
 * refreshes the dialog with the remaining sum or, once the purchase is fully paid, runs the
 * payments-processing scenario. The shared fields purchase, fullSumPaymentParams and paymentDialog
 * carry state between these callbacks, so executeSynced must set purchase before any handler runs.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.bank.BankTerminal;
import ru.vallera.pos.bank.ExternalBankTerminal;
import ru.vallera.pos.bank.datastruct.BankTypeEnum;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.customerdisplay.CustomerDisplayPaymentType;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.BarterPaymentEntity;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.settings.BankSettings;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.purchase.payments.AddPaymentParams;
import ru.vallera.viki.core.scenarios.purchase.payments.BarterPaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.CashPaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.InputPaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.ProcessPaymentsScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SelectPluginScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPayment;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.NumericAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.payment.PaymentDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.payment_systems.PaymentSystem;

/**
 * Реализация {@link InputPaymentScenario}
 */
public class InputPaymentScenarioImpl implements InputPaymentScenario {

	private static final Logger log = LoggerFactory.getLogger(InputPaymentScenarioImpl.class);

	private PurchaseEntity purchase;
	/**
	 * Parameters shared by every payment handler and passed on to processPaymentsScenario; cash
	 * replaces the object, while barter and card paths only overwrite its sum, so it holds the sum
	 * of the latest payment.
	 */
	private AddPaymentParams fullSumPaymentParams;
	/**
	 * These device and service beans are assigned by the callbacks registered in init, not in a
	 * constructor.
	 */
	private Bank bank;
	private PaymentSystem paymentSystem;
	private FiscalPrinter fp;
	private TechProcessInterface techProcess;
	private CustomerDisplay customerDisplay;

	@UI
	private DialogManager dialogManager;
	@Use
	private SelectPluginScenario selectPluginScenario;
	@Use
	private CashPaymentScenario cashPayment;
	@Use
	private BarterPaymentScenario barterPayment;
	@Use
	private ProcessPaymentsScenario processPaymentsScenario;

	/**
	 * Settings are read once, when the scenario object is created.
	 */
	private final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);
	private final BankSettings bankSettings = SettingsManager.getSettings(BankSettings.class);
	// Диалог ввода платежей
	private PaymentDialogEntity paymentDialog;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(Bank.class, it -> bank = it);
		VikiBundleManager.getBeanWhenAvailable(PaymentSystem.class, it -> paymentSystem = it);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> techProcess = it);
		VikiBundleManager.getBeanWhenAvailable(CustomerDisplay.class, obj-> customerDisplay = obj);
	}

	@Override
	public void executeSynced(PurchaseEntity purchase) {
		// The purchase must be stored first, because every handler below reads it from this field.
		this.purchase = purchase;
		// A sale purchase is looked up only for refunds; a regular sale always goes to the dialog
		// branch.
		PurchaseEntity salePurchase = purchase.isRefund() ? purchase.getSalePurchase() : null;
		fullSumPaymentParams = AddPaymentParams.payFullSum(purchase);
		if (salePurchase == null) {
			showPaymentDialog();
		} else {
			if (!salePurchase.hasPayments()) {
				// A refund of a sale with no payments has nothing to replay, so the scenario ends
				// without success.
				completeScenario(false);
			} else {
				// Sorts the sale's own payment list in place by payment type, so refunds are
				// replayed grouped by type rather than in original order.
				salePurchase.getPayments().sort(Comparator.comparing(PaymentEntity::getPaymentType));
				try {
					for (PaymentEntity salePayment : salePurchase.getPayments()) {
						if (salePayment instanceof BankCardPaymentEntity) {
							BankCardPaymentEntity bankPayment = (BankCardPaymentEntity) salePayment;
							if (bankPayment.getBankType() == BankTypeEnum.PAYMENT_SYSTEM) {
								// Payment-system refunds go back through the same processing
								// provider, chosen by the stored bank id.
								onPaymentSystemInternal(bankPayment.getBankid(), salePayment.getSumPay());
								continue;
							}
							// Picks the terminal whose provider matches the sale payment; if none
							// matches, an external terminal is used.
							BankTerminal bankTerminal = bank.getSupportedTerminals()
									.stream()
									.filter(t -> t.getProvider().equals(bankPayment.getBankid()))
									.findFirst()
									.orElse(new ExternalBankTerminal());
							onBankPaymentInternal(bankTerminal, salePayment.getSumPay());
							continue;
						}
						if (salePayment instanceof BarterPaymentEntity) {
							onBarterConfirm(salePayment.getSumPay());
							continue;
						}
						if (salePayment instanceof CashPaymentEntity) {
							// Cash is refunded with getEndSumPay, while the other types use
							// getSumPay.
							onCashConfirm(salePayment.getEndSumPay());
						}
					}
				} catch (Exception e) {
					// Any failure during replay stops the loop, and the alert's callback ends the
					// scenario without success.
					dialogManager.showDialog(DialogsPayment.alertErrorOnAddPayment(e.getMessage(), () -> completeScenario(false)));
				}
			}
		}
	}

	private boolean useAddExternal() {
		// True only when the bank is enabled, the current terminal is not external and the
		// external-payment setting is on.
		boolean result = bank.isEnabled() && !bank.getBankTerminal().isExternal() && bankSettings.isUseExternal();
		log.debug("useAddExternal() = {} caused by:\n" +
				"\tbank.isEnabled() = {}\n" +
				"\t!bank.getBankTerminal().isExternal() = {}\n" +
				"\tbankSettings.isUseExternal() = {}",
				result, bank.isEnabled(), !bank.getBankTerminal().isExternal(), bankSettings.isUseExternal());
		return result;
	}

	private void showPaymentDialog() {
		BankTerminal bankTerminal = bank.getBankTerminal();

		Consumer<Long> onCashPayment = this::onCashPayment;
		// A null handler means no handler is passed to the dialog for that method; barter needs
		// the barter setting and a fiscal printer whose FFD version supports 1.0.
		Consumer<Long> onBarterPayment = cashSettings.isUseBarter() && fp.getInfo().getFfdVersion().isSupported(FFDVersion.FFD_v1_0) ? this::onBarterPayment : null;
		Consumer<Long> onPaymentSystem = !paymentSystem.getActiveProcessings().isEmpty() && !purchase.isOutflow() ? this::onPaymentSystem : null;
		boolean useAddExternal = useAddExternal();
		// The separate external-card handler is offered only when useAddExternal holds and at
		// least one of barter or payment system is unavailable, or the purchase is an outflow.
		// Example: barter and payment system both available on a normal sale give null here.
		Consumer<Long> onExternalBankPayment = useAddExternal &&
				(onBarterPayment == null || onPaymentSystem == null || purchase.isOutflow()) ? this::onExternalBankPayment : null;
		log.debug("onExternalBankPayment = {} caused by:\n" +
						"\tuseAddExternal() = {}\n" +
						"\tonBarterPayment = {}\n" +
						"\tonPaymentSystem = {}\n" +
						"\tpurchase.isOutflow() = {}",
				onExternalBankPayment, useAddExternal, onBarterPayment, onPaymentSystem, purchase.isOutflow());
		// Card payment needs an enabled bank and, for outflows, an external terminal. Without a
		// separate external handler, a non-external terminal goes through selectBank, which may
		// offer the external choice; otherwise the terminal is charged directly.
		Consumer<Long> onBankPayment = bank.isEnabled() && (bankTerminal.isExternal() || !purchase.isOutflow())
				? onExternalBankPayment == null && !bankTerminal.isExternal()
				? paySum -> selectBank(bankTerminal, paySum)
				: paySum -> onBankPayment(bankTerminal, paySum)
				: null;
		PurchaseEntity salePurchase = purchase.getSalePurchase();
		// For a refund with sale payments, only methods that were used in the sale stay enabled;
		// payment-system and ordinary card payments are told apart by bank type.
		if (salePurchase != null && !salePurchase.getPayments().isEmpty()) {
			if (!salePurchase.hasPayment(CashPaymentEntity.class)) {
				onCashPayment = null;
			}
			if (!salePurchase.hasPayment(BarterPaymentEntity.class)) {
				onBarterPayment = null;
			}
			if (!salePurchase.hasPayment(BankCardPaymentEntity.class, p -> ((BankCardPaymentEntity) p).getBankType() == BankTypeEnum.PAYMENT_SYSTEM)) {
				onPaymentSystem = null;
			}
			if (!salePurchase.hasPayment(BankCardPaymentEntity.class, p -> ((BankCardPaymentEntity) p).getBankType() != BankTypeEnum.PAYMENT_SYSTEM)) {
				onBankPayment = null;
			}
		}
		if (fp.getInfo().getWorkModes().contains(WorkMode.INTERNET)) { // В режиме INTERNET оплата наличными недоступна
			onCashPayment = null;
		}
		paymentDialog = DialogsPayment.inputPayment(
				purchase,
				onCashPayment,
				onBankPayment,
				onExternalBankPayment,
				onBarterPayment,
				onPaymentSystem,
				paymentSystem.getActiveProcessings().size() == 1
						? new ButtonSkin(paymentSystem.getActiveProcessings().iterator().next().getIcon())
						: UISkins.PAYMENT_SYSTEMS,
				() -> completeScenario(false)
		);

		// If the last chosen payment type is still available, that handler is called at once with
		// the full unpaid sum and the dialog is not shown. Otherwise, the dialog is shown.
		CustomerDisplayPaymentType chosenType = cashSettings.getLastChosenPaymentType();
		if (chosenType == CustomerDisplayPaymentType.CASH && onCashPayment != null) {
			onCashPayment.accept(purchase.calculateNotPaidPayableSum());
		} else if (chosenType == CustomerDisplayPaymentType.CASHLESS && onBankPayment != null) {
			if (onExternalBankPayment != null) {
				// With an external handler present, the full-sum card path goes through
				// selectBank, and may offer the external choice.
				selectBank(bankTerminal, purchase.calculateNotPaidPayableSum());
			} else {
				onBankPayment(bankTerminal, purchase.calculateNotPaidPayableSum());
			}
		} else if (chosenType == CustomerDisplayPaymentType.QR_CODE && onPaymentSystem != null) {
			onPaymentSystem.accept(purchase.calculateNotPaidPayableSum());
		} else {
			dialogManager.showDialog(paymentDialog);
		}
	}

	private void onCashPayment(Long sumForPayment) {
		// A null sum is handled as cancel: the dialog closes and the scenario ends without
		// success.
		if (sumForPayment != null) {
			onCashConfirm(sumForPayment);
		} else {
			dialogManager.closeDialog();
			completeScenario(false);
		}
	}

	private void onCashConfirm(Long sumForPayment) {
		// Builds new parameters for the entered cash sum, so an amount above the remainder can
		// yield change.
		fullSumPaymentParams = AddPaymentParams.payWithChange(purchase, sumForPayment);
		// If the cash scenario returns no payment, nothing else happens here and no dialog is
		// reshown.
		cashPayment.runWith(fullSumPaymentParams)
				.ifPresent(payment -> {
					if (purchase.isTotalPaid()) {
						if (processPaymentsScenario.runWith(fullSumPaymentParams).orElse(false)) {
							completeScenario(true);
						} else {
							removePaymentAndBack(payment);
						}
					} else {
						// The dialog shows the purchase's total cash sum, not just this entry.
						updateDialog(purchase.getCashPaymentSum(), V.L("Purchase.PaymentDialog.Cash"));
					}
				});
	}

	private void onBarterPayment(Long sumForPayment) {
		long remainingSum = purchase.calculateNotPaidPayableSum();
		// Clamps the sum to the unpaid remainder: with 50000 left, null, 0 or 70000 become 50000,
		// while 20000 stays 20000.
		final long toPay = sumForPayment == null || sumForPayment == 0 || sumForPayment > remainingSum
				? remainingSum
				: sumForPayment;
		//Диалог подтверждения оплаты бартером
		dialogManager.showDialog(DialogsPayment.warnConfirmBarterPayment(
				purchase.isOutflowOrInflowRefund() ?
						V.L("Purchase.Payments.ProcessBarterOutflowRefund") :
						V.L("Purchase.Payments.ProcessBarterPayment"),
				toPay,
				() -> onBarterConfirm(toPay),
				() -> dialogManager.showDialog(paymentDialog)));
	}

	private void onBarterConfirm(Long sumForPayment) {
		// Only the sum in the shared parameters is changed before the barter scenario runs.
		fullSumPaymentParams.setSumToPayOrRefund(sumForPayment);
		barterPayment.runWith(fullSumPaymentParams)
				.ifPresent(payment -> {
					if (purchase.isTotalPaid()) {
						if (processPaymentsScenario.runWith(fullSumPaymentParams).orElse(false)) {
							completeScenario(true);
						} else {
							removePaymentAndBack(payment);
						}
					} else {
						// The dialog shows only this barter payment's sum as already paid.
						updateDialog(sumForPayment, V.L("Purchase.PaymentDialog.ByBarter"));
					}
				});
	}

	private void selectBank(final BankTerminal bankTerminal, Long sumForPayment) {
		// Выбор услуги/ счета для платежа
		BankTerminal processing = bankTerminal;
		// With external payments enabled, the user picks between the current terminal and an
		// external one; a cancelled choice yields null.
		if (bankSettings.isUseExternal()) {
			List<BankTerminal> banks = Arrays.asList(bankTerminal, new ExternalBankTerminal());
			processing = selectPluginScenario.runWith(Pair.of(banks, null)).orElse(null);
		}

		if (processing == null) {// Не выбрали - возврат к диалогу оплаты
			dialogManager.showDialog(paymentDialog);
			return;
		}
		onBankPayment(processing, sumForPayment);
	}

	private void onBankPayment(BankTerminal bankTerminal, Long sumForPayment) {
		try {
			onBankPaymentInternal(bankTerminal, sumForPayment);
		} catch (Exception e) {
			// On failure, an error dialog offers a retry that calls this method again with the
			// same terminal and sum.
			showBankError(new ScenarioException(e), () -> onBankPayment(bankTerminal, sumForPayment));
		}
	}

	private void onExternalBankPayment(Long sumForPayment) {
		try {
			onBankPaymentInternal(new ExternalBankTerminal(), sumForPayment);
		} catch (Exception e) {
			// The retry goes through onBankPayment with a new external terminal, so later failures
			// keep offering retries.
			showBankError(new ScenarioException(e), () -> onBankPayment(new ExternalBankTerminal(), sumForPayment));
		}
	}

	private void onPaymentSystem(Long sumForPayment) {
		try {
			// A null bank id makes the processing be picked by count or by the user, not by a
			// stored provider.
			onPaymentSystemInternal(null, sumForPayment);
		} catch (Exception e) {
			showBankError(new ScenarioException(e), () -> onPaymentSystem(sumForPayment));
		}
	}

	private void onBankPaymentInternal(final BankTerminal bankTerminal, Long sumForPayment) throws Exception {
		// Выполнение платежа
		BankCardPaymentEntity payment = generateBankPayment(sumForPayment, null, bankTerminal.getProvider());
		// The payment is added to the purchase before the total check, so isTotalPaid includes it.
		techProcess.addPayment(payment);

		if (purchase.isTotalPaid()) {
			processPayment(payment);
		} else {
			updateDialog(payment.getSumPay(), V.L("Purchase.PaymentDialog.ByCard"));
		}
	}

	private void onPaymentSystemInternal(String bankId, Long sumForPayment) throws Exception {
		// Works on a copy of the active processings; with none, it returns without adding a
		// payment or showing any dialog.
		Collection<BankTerminal> activeProcessings = new ArrayList<>(paymentSystem.getActiveProcessings());
		if (activeProcessings.isEmpty()) {
			return;
		}

		// Выбор услуги/ счета для платежа
		BankTerminal processing;
		// A refund with a known bank id uses the matching provider; if none matches, processing is
		// null and the payment dialog is shown.
		if (purchase.isRefund() && bankId != null) {
			processing = activeProcessings.stream()
					.filter(it -> it.getProvider().equals(bankId))
					.findFirst()
					.orElse(null);
		} else if (activeProcessings.size() == 1) {
			processing = activeProcessings.iterator().next();
		} else {
			processing = selectPluginScenario.runWith(Pair.of(activeProcessings, null)).orElse(null);
		}

		if (processing == null) {
			dialogManager.showDialog(paymentDialog);
			return;
		}

		// Выполнение платежа
		BankCardPaymentEntity payment = generateBankPayment(sumForPayment, BankTypeEnum.PAYMENT_SYSTEM, processing.getProvider());
		techProcess.addPayment(payment);

		if (purchase.isTotalPaid()) {
			processPayment(payment);
		} else {
			// The paid line is labelled with the processing's readable name in guillemets.
			updateDialog(payment.getSumPay(), String.format("«%s»", processing.getReadableName()));
		}
	}

	private void processPayment(BankCardPaymentEntity payment) {
		// If processing fails or returns no result, the last payment is taken back.
		if (processPaymentsScenario.runWith(fullSumPaymentParams).orElse(false)) {
			completeScenario(true);
		} else {
			removePaymentAndBack(payment);
		}
	}

	private void removePaymentAndBack(PaymentEntity payment) {
		try {
			// After removal, the customer display gets a fresh subtotal while the purchase is not
			// fully paid.
			techProcess.removePayment(payment);
			if (!purchase.isTotalPaid()) {
				customerDisplay.subTotal(purchase);
			}
			// The dialog is reopened with its entry reset to 0 unless this is a linked refund that
			// is an outflow or inflow refund, or no dialog was built; in those cases the scenario
			// ends without success.
			if (purchase.getSalePurchase() == null || !purchase.isOutflowOrInflowRefund()) {
				if (paymentDialog != null) {
					NumericAccumulator accumulator = (NumericAccumulator) paymentDialog.getKeyboardListener();
					accumulator.changeSum("0");
					dialogManager.showDialog(paymentDialog);
					return;
				}
			}
			completeScenario(false);
		} catch (Exception e) {
			// Any failure while undoing ends the scenario through the void-result path.
			completeScenarioVoidResult();
		}
	}

	private void updateDialog(Long paymentSum, String paymentName) {
		// During refund replay no dialog is built, so this is a no-op there.
		Optional.ofNullable(paymentDialog)
				.ifPresent(dialog -> {
					NumericAccumulator accumulator = (NumericAccumulator) dialog.getKeyboardListener();
					accumulator.changeSum("0");

					dialog.setToPayCaption(V.L("Purchase.PaymentDialog.Left") + DialogsPayment.getLeftSuffix(purchase))
							.setToPaySum(accumulator.format(purchase.calculateNotPaidPayableSum() / 100.0))
							.setAlreadyPayCaption(DialogsPayment.getAlreadyPrefix(purchase) + " " + paymentName)
							.setAlreadyPaySum(accumulator.format(paymentSum / 100.0));

					dialogManager.showDialog(dialog);
				});
	}

	private BankCardPaymentEntity generateBankPayment(Long sumForPayment, BankTypeEnum bankType, String bankId) {
		long remainingSum = purchase.calculateNotPaidPayableSum();
		// Same clamp as in onBarterPayment: null, zero or a sum above the remainder become the
		// full unpaid sum.
		final long toPay = sumForPayment == null || sumForPayment == 0 || sumForPayment > remainingSum
				? remainingSum
				: sumForPayment;

		// Writes the clamped sum into the shared parameters that processPayment later passes on.
		fullSumPaymentParams.setSumToPayOrRefund(toPay);
		BankCardPaymentEntity payment = new BankCardPaymentEntity();
		payment.setPurchase(purchase);
		payment.setPaymentType(BankCardPaymentEntity.class.getSimpleName());
		payment.setSumPay(toPay);
		payment.setBankid(bankId);
		// A null bank type marks an ordinary card payment; PAYMENT_SYSTEM marks a payment-system
		// one, which the refund replay checks.
		payment.setBankType(bankType);
		return payment;
	}

	/**
	 * Показать информационное сообщение об ошибке.
	 */
	private void showBankError(ScenarioException exception, Runnable repeatAction) {
		// The dialog's cancel ends the scenario with a void result, while retry runs repeatAction.
		dialogManager.showDialog(DialogsPayment.alertBankError(
				DialogImage.BANK,
				exception.getMessage(),
				this::completeScenarioVoidResult,
				repeatAction,
				null
		));
	}
}
