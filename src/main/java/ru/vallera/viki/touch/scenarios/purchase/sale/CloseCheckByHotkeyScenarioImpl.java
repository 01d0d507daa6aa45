/*
 * Closes the current check with one hotkey, using a preconfigured combination of tax mode,
 * purchase type, print flag and payment type. executeSynced picks the matching settings entry.
 * checkScenarioSettingsAndRegister validates it against the fiscal printer, bank, payment system
 * and cash settings. doRegisterPurchase applies it to the purchase and moves the tech process
 * through goods and discounts. continueRegistration enters payments, and processPayment adds and
 * processes a full-sum payment. Success ends in paymentComplete and every failure path ends in
 * cancelSubtotal, with all steps sharing the purchase captured at the start.
 */
package ru.vallera.viki.touch.scenarios.purchase.sale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.bank.BankTerminal;
import ru.vallera.pos.bank.datastruct.BankTypeEnum;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.settings.BankSettings;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.CloseCheckHotKey;
import ru.vallera.pos.settings.HotKey;
import ru.vallera.pos.settings.HotkeysSettings;
import ru.vallera.pos.settings.PaymentTypeHotKey;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.ForbiddenStateChecker;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.EgaisNotAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.AddPaymentParams;
import ru.vallera.viki.core.scenarios.purchase.payments.BarterPaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.CashPaymentScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.ProcessPaymentsScenario;
import ru.vallera.viki.core.scenarios.purchase.sale.CloseCheckByHotkeyScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.payment_systems.PaymentSystem;
import ru.cynelin.payment_systems.PaymentSystemPlugin;

public class CloseCheckByHotkeyScenarioImpl implements CloseCheckByHotkeyScenario {
	private static final Logger log = LoggerFactory.getLogger(CloseCheckByHotkeyScenarioImpl.class);

	private HotkeysSettings hotkeysSettings;
	private BankSettings bankSettings;
	private CashSettings cashSettings;
	private FiscalPrinter fiscalPrinter;
	private PaymentSystem paymentSystem;
	private EgaisBridge egais;
	private Bank bank;
	private CheckService checkService;
	private TechProcessInterface tpi;
	private TechProcessEvents tpe;
	private ExternalLoyaltyModule loyalty;

	/**
	 * Captured once per hotkey press in executeSynced and read by every later step, including
	 * dialog callbacks.
	 */
	private PurchaseEntity purchase;

	@UI private DialogManager dialogManager;
	@UI private PurchaseManager purchaseManager;

	@Use private EgaisNotAvailableScenario egaisNotAvailableScenario;
	@Use private CashPaymentScenario cashPaymentScenario;
	@Use private BarterPaymentScenario barterPaymentScenario;
	@Use private ProcessPaymentsScenario processPaymentsScenario;
	@Use private CalculateDiscountsScenario calculateDiscountsScenario;

	@Override
	public void init() {
		hotkeysSettings = SettingsManager.getSettings(HotkeysSettings.class);
		bankSettings = SettingsManager.getSettings(BankSettings.class);
		cashSettings = SettingsManager.getSettings(CashSettings.class);

		// Beans arrive through callbacks; only egais is null-checked before use, in egaisCheck.
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, e -> egais = e);
		VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, techProcessEvents -> tpe = techProcessEvents);
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, techProcessInterface -> tpi = techProcessInterface);

		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fiscalPrinter = it);
		VikiBundleManager.getBeanWhenAvailable(PaymentSystem.class, it -> paymentSystem = it);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, obj -> checkService = obj);
		VikiBundleManager.getBeanWhenAvailable(Bank.class, it -> bank = it);
		VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, it -> loyalty = it);
	}

	@Override
	public void executeSynced(HotKey hotKey) {
		// Captured before the feature check, so the field is refreshed even when the scenario
		// exits immediately.
		purchase = checkService.getCheck();

		if (!hotkeysSettings.isUseCloseCheckHotKeys()) {
			completeScenarioVoidResult();
			return;
		}

		// Only completed entries qualify; if several share this hotkey, the first in list order
		// wins.
		CloseCheckHotKey scenarioSettings = hotkeysSettings.getCloseCheckScenariosList()
				.stream()
				.filter(it -> hotKey.equals(it.getHotKey()) && it.isCompleted())
				.findFirst()
				.orElse(null);

		// No usable entry means the check is left untouched and the scenario ends.
		if (scenarioSettings == null) {
			completeScenarioVoidResult();
			return;
		}

		checkScenarioSettingsAndRegister(scenarioSettings);
	}

	/**
	 * Each failed rule throws a CashException whose localized message is shown in an alert.
	 * Exceptions from doRegisterPurchase land in the same catch, since it is called inside the
	 * try. Closing the alert runs cancelSubtotal(null) because no payment exists yet at this
	 * point.
	 */
	private void checkScenarioSettingsAndRegister(CloseCheckHotKey scenarioSettings) {
		try {
			// The configured tax mode must be one the fiscal printer reports as registered.
			if (!fiscalPrinter.getInfo().getTaxModes().contains(scenarioSettings.getTaxMode())) {
				throw new CashException(V.L("Purchase.CloseCheckScenario.TaxModeNotRegistered", scenarioSettings.getTaxMode().getLabel()));
			}

			BankTerminal bankTerminal = null;
			PaymentSystemPlugin internetPlugin = null;
			// bankTerminal stays null unless one of the two branches below sets it; processPayment
			// dereferences it only for bank and internet payments.
			if (scenarioSettings.getPaymentType().isBanking()) {
				if (scenarioSettings.getPaymentType() == PaymentTypeHotKey.BANK_PAYMENT) {
					if (!bankSettings.isBankEnabled()) throw new CashException(V.L("Purchase.CloseCheckScenario.BankTerminalDisabled.All"));

					bankTerminal = bank.getByProvider(scenarioSettings.getBankTerminalProvider());

					// A terminal with the main configured provider passes at once; any other is
					// accepted only if it is external and external terminals are enabled.
					if (!bankTerminal.getProvider().equals(bankSettings.getProvider())) {
						if (!bankTerminal.isExternal()) {
							throw new CashException(V.L("Purchase.CloseCheckScenario.BankTerminalDisabled", bankTerminal.getReadableName()));
						} else if (!bankSettings.isUseExternal()) {
							throw new CashException(V.L("Purchase.CloseCheckScenario.ExternalTerminalDisabled"));
						}
					}
				} else if (scenarioSettings.getPaymentType() == PaymentTypeHotKey.INTERNET_PAYMENT) {
					// The same provider key from the settings is matched against the payment
					// system's supported processings; no match gives PaymentSystemUnknown.
					internetPlugin = paymentSystem.getSupportedProcessings()
							.stream()
							.filter(it -> it.getProvider().equals(scenarioSettings.getBankTerminalProvider()))
							.findFirst()
							.orElseThrow(() -> new CashException(V.L("Purchase.CloseCheckScenario.PaymentSystemUnknown")));

					// The plugin must be both supported and currently active.
					if (!paymentSystem.getActiveProcessings().contains(internetPlugin)) {
						throw new CashException(V.L("Purchase.CloseCheckScenario.PaymentSystemDisabled", internetPlugin.getReadableName()));
					}
					// If the plugin does not implement BankTerminal, the ClassCastException is
					// caught below and shown like a validation error.
					bankTerminal = (BankTerminal) internetPlugin;
				}
			}

			// An outflow hotkey is refused while outflow is disabled in cash settings.
			if (scenarioSettings.getPurchaseType() == PurchaseType.OUTFLOW && !cashSettings.isUseOutflow()) {
				throw new CashException(V.L("Purchase.CloseCheckScenario.OutflowDisabled"));
			}

			doRegisterPurchase(scenarioSettings, bankTerminal);
		} catch (Exception e) {
			log.warn("Close check by hotkey scenario validation failed", e);
			dialogManager.showDialog(DialogsCommons.alertSimple(e.getMessage(), () -> cancelSubtotal(null)));
		}
	}

	private void doRegisterPurchase(CloseCheckHotKey scenarioSettings, BankTerminal bankTerminal) {
		// The hotkey's settings are written to the purchase before any state transition, so
		// discounts and payments see them.
		purchase.setTaxMode(scenarioSettings.getTaxMode());
		purchase.setPurchaseType(scenarioSettings.getPurchaseType());
		purchase.setPrintDocument(scenarioSettings.isPrintCheck());

		egaisCheck();

		// The spinner covers the loyalty calculation triggered by goToDiscounts below.
		if (loyalty.isSelfCalculation()) {
			dialogManager.showSpinner(V.L("Purchase.ExternalLoyalty.Calculation.Spinner", loyalty.getPluginReadableName()));
		}
		// The purchase is first moved to WAIT_GOODS unless it is already there or is a refund by
		// check, then to DISCOUNT unless already there.
		if ((checkService.getCurrentPurchaseEntry().getState() != StatePurchase.WAIT_GOODS) && !purchase.isRefundByCheck()) {
			tpi.goToWaitGoods();
		}
		if (checkService.getCurrentPurchaseEntry().getState() != StatePurchase.DISCOUNT) {
			try {
				tpi.goToDiscounts();
			} catch (Exception e) {
				// Of the three callbacks, one does nothing, one continues to payments without the
				// discount step and one cancels the subtotal.
				dialogManager.showDialog(DialogsCommons.getWarningSkipAndRepeat(loyalty.getPluginImage(), V.L("Purchase.ExternalLoyalty.Calculation.Error"), e.getMessage(),
						() -> {},
						() -> continueRegistration(scenarioSettings, bankTerminal),
						() -> cancelSubtotal(null)
				));
				// Returning here stops continueRegistration from also running before the user
				// answers the warning.
				return;
			}
		}

		continueRegistration(scenarioSettings, bankTerminal);
	}

	private void continueRegistration(CloseCheckHotKey scenarioSettings, BankTerminal bankTerminal) {
		// Reached directly or from the warning dialog callback, so it handles its own failures
		// with the same alert-then-cancel path.
		try {
			tpi.goToPayments();
			processPayment(scenarioSettings, bankTerminal);
		} catch (Exception e) {
			log.warn("Close check by hotkey scenario validation failed", e);
			dialogManager.showDialog(DialogsCommons.alertSimple(e.getMessage(), () -> cancelSubtotal(null)));
		}
	}

	private void processPayment(CloseCheckHotKey scenarioSettings, BankTerminal bankTerminal) throws Exception {
		PaymentEntity payment = null;
		BankTypeEnum bankType = null;

		// Cash and barter delegate to their scenarios for the full sum, and an empty Optional
		// gives a null payment. INTERNET_PAYMENT sets bankType to PAYMENT_SYSTEM and falls through
		// into BANK_PAYMENT, which leaves bankType null. Both card cases build the payment here
		// and add it to the tech process directly.
		switch (scenarioSettings.getPaymentType()) {
			case CASH_PAYMENT:
				payment = (PaymentEntity) cashPaymentScenario.runWith(AddPaymentParams.payFullSum(purchase)).orElse(null);
				break;
			case BARTER_PAYMENT:
				payment = (PaymentEntity) barterPaymentScenario.runWith(AddPaymentParams.payFullSum(purchase)).orElse(null);
				break;
			case INTERNET_PAYMENT:
				bankType = BankTypeEnum.PAYMENT_SYSTEM;
			case BANK_PAYMENT:
				payment = generatePayment(bankTerminal.getProvider(), bankType);
				tpi.addPayment(payment);
				break;
		}

		// Payments are processed only when a payment exists; a false or empty result cancels and
		// removes that payment.
		if (payment != null && processPaymentsScenario.runWith(AddPaymentParams.payFullSum(purchase)).orElse(false)) {
			paymentComplete();
		} else {
			cancelSubtotal(payment);
		}
	}

	private PaymentEntity generatePayment(String bankId, BankTypeEnum bankType) {
		BankCardPaymentEntity bankPayment = new BankCardPaymentEntity();
		bankPayment.setPurchase(purchase);
		// The payment type is the literal class name string, not a value derived from the object.
		bankPayment.setPaymentType("BankCardPaymentEntity");
		// The amount comes from the purchase's not-paid payable sum at this moment.
		bankPayment.setSumPay(purchase.calculateNotPaidPayableSum());
		bankPayment.setBankid(bankId);
		bankPayment.setBankType(bankType);
		return bankPayment;
	}

	private void paymentComplete() {
		// Cancelled checks skip doPurchaseComplete, but the ready-for-new-check event still fires
		// and the scenario completes either way.
		if (purchase.getCheckStatus() != CheckStatus.Cancelled) {
			purchaseManager.doPurchaseComplete();
		}
		tpe.eventReadyToStartNewCheck();

		completeScenario();
	}

	private void cancelSubtotal(PaymentEntity payment) {
		if (payment != null) {
			tpi.removePayment(payment);
		}

		// Only the purchase type is reset to INFLOW; the tax mode and print flag set by
		// doRegisterPurchase keep the hotkey's values.
		purchase.setPurchaseType(PurchaseType.INFLOW);
		calculateDiscountsScenario.runWith(false);
		completeScenarioVoidResult();
	}

	private void egaisCheck() {
		// A bridge that has not been delivered yet is treated as not needing to send the purchase.
		boolean needSendPurchaseToEgais = (egais != null) && egais.needSendPurchase(purchase);

		if (needSendPurchaseToEgais) {
			dialogManager.showSpinner(VikiLang.getString("Purchase.Payments.CheckUTMAvailable"));
			if (ForbiddenStateChecker.isEgaisError()) {
				egaisNotAvailableScenario.run();
				completeScenarioVoidResult();
			}
		}
	}
}
