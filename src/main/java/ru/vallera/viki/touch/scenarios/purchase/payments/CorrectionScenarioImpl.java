/*
 * Runs a correction check in several steps. It first requires a valid start key and, if that is
 * missing, switches to shift mode; it may then show an ENVD warning before opening the correction
 * dialog. On confirmation it writes the correction data into the purchase, moves the tech process
 * through discounts to payments, adds one payment per non-zero sum, adjusts the tax and runs
 * payment processing. purchase and oldState are set in startCorrection and read later by
 * validateCorrection and doCorrection, so startCorrection must run first.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.util.Optional;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CheckStatus;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.BarterPaymentEntity;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PostPaymentEntity;
import ru.vallera.pos.payments.PrePaymentEntity;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.loader.CynelinStartKeyValidatorScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.AddPaymentParams;
import ru.vallera.viki.core.scenarios.purchase.payments.CorrectionScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.ProcessPaymentsScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.SelectTaxModeScenario;
import ru.vallera.viki.core.scenarios.shifts.ShiftManagementMode;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.card.CorrectionDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class CorrectionScenarioImpl implements CorrectionScenario {

	@UI
	private DialogManager dialogManager;

	@UI
	private PurchaseManager purchaseManager;

	@Use
	private ProcessPaymentsScenario processPaymentsScenario;

	@Use
	private CynelinStartKeyValidatorScenario cynelinStartKeyValidatorScenario;

	@Use
	private SelectTaxModeScenario selectTaxModeScenario;

	private FiscalPrinter fp;
	private PurchaseEntity purchase;
	private CheckService cs;
	private TechProcessEvents tpe;
	private TechProcessInterface tpi;
	private StatePurchase oldState;
	private CashSettings cashSettings;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fiscalPrinter -> this.fp = fiscalPrinter);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, checkService -> this.cs = checkService);
		VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, events -> this.tpe = events);
		VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, techProcess -> this.tpi = techProcess);
		this.cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public void executeSynced(PurchaseEntity purchase) {
		//Если нет ключа - переключаемся на смены
		if (!cynelinStartKeyValidatorScenario.run().orElse(true)) {

			// An empty validator result counts as valid, so only an explicit false reaches this
			// switch.
			ShiftManagementMode shiftMode = ScenarioExecutionManager.getModeScenario(ShiftManagementMode.class);

			ScenarioExecutionManager.switchMode(shiftMode);
			return;
		}

		LocalDate envdExpiredDate = cashSettings.getEnvdExpiredDate();
		// The warning appears only when the purchase is not a tare opening, the tax mode is ENVD,
		// the check is not skipped, and today is on or after the expiry date. The dialog can set
		// the skip flag, continue to startCorrection, or end the scenario.
		if (!purchase.isTareOpening() && purchase.getTaxMode().equals(TaxMode.ENVD) && cashSettings.notSkipENVDCheck() && !Now.localDate().isBefore(envdExpiredDate)){
			dialogManager.showDialog(DialogsPurchase.warningENVD(V.L("Shifts.Reregistration.Attention"),
				V.L("Shifts.Reregistration.ENVDInformation", envdExpiredDate.format(Pattern.D_MMMM_YYYY.formatter()))+ ". " +
					V.L("Shifts.Reregistration.Please"),
				cashSettings::setSkipENVDCheck, () -> startCorrection(purchase), this::completeScenarioVoidResult));
		} else {
			startCorrection(purchase);
		}
	}

	private void startCorrection(PurchaseEntity purchase) {
		dialogManager.showSpinner(V.L("Common.WaitPlease"));

		// The state is captured before payments are cleared, so doCorrection can return to
		// discounts or to waiting for goods if payment fails.
		oldState = cs.getCurrentPurchaseEntry().getState();

		cs.clearPayments(); // Сброс оплат необходимо сделать

		this.purchase = purchase;

		// Closing the dialog ends the scenario with a void result; confirming it calls
		// validateCorrection with the filled entity.
		dialogManager.showDialog(new CorrectionDialogEntity(fp.getInfo(), this.purchase, this::completeScenarioVoidResult, this::validateCorrection));
	}

	private void validateCorrection(CorrectionDialogEntity entity) {
		// When CardValidator rejects the entry, the method returns without touching the purchase.
		if (!CardValidator.valid(entity)) {
			return;
		}

		// An empty or false tax mode selection shows the same entity again, so the values already
		// entered are kept.
		if (!selectTaxModeScenario.runWith(purchase).orElse(false)){
			dialogManager.showDialog(entity);
			return;
		}

		purchase.setPurchaseType(entity.getPurchaseType());
		purchase.addExtData(PurchaseExtDataKey.CORRECTION_TYPE, entity.getType().name());
		// The reason date is stored in the dotted pattern, and fixTax parses it back with that
		// same pattern.
		purchase.addExtData(PurchaseExtDataKey.CORRECTION_DATE, entity.getReasonDate().format(Pattern.DDMMYYYY_dots.formatter()));
		purchase.addExtData(PurchaseExtDataKey.CORRECTION_NUMBER, entity.getReasonNumber());
		purchase.addExtData(PurchaseExtDataKey.CORRECTION_ADD_REQUISITE, entity.getAddRequisite());

		// goToDiscounts is called only if the purchase was not already in discounts, because
		// payments are reached from there.
		if (oldState != StatePurchase.DISCOUNT) {
			tpi.goToDiscounts();
		}

		tpi.goToPayments();

		// вот сумма оплат, которую ввел пользователь через тач
		BigDecimal cashSum = entity.getCashSum();
		BigDecimal cashlessSum = entity.getCashlessSum();
		BigDecimal barterSum = entity.getBarterSum();
		BigDecimal postpaidSum = entity.getPostpaidSum();
		BigDecimal prepaidSum = entity.getPrepaidSum();

		if (cashSum.compareTo(BigDecimal.ZERO) != 0) {
			CashPaymentEntity payment = new CashPaymentEntity();
			// Each sum is converted to hundredths and any extra fraction is truncated: 150.75
			// gives 15075 and 1.999 gives 199.
			payment.setSumPay(cashSum.movePointRight(2).longValue());
			cs.addPayment(payment);
		}

		if (cashlessSum.compareTo(BigDecimal.ZERO) != 0) {
			BankCardPaymentEntity payment = new BankCardPaymentEntity();
			// The bank card payment is built locally as already successful, with an empty bank id,
			// result code 0 and response code "0"; no terminal call is made here.
			payment.setBankid("");
			payment.setAmount(cashlessSum.movePointRight(2).longValue());
			payment.setSumPay(payment.getAmount());
			payment.setResultCode(0L);
			payment.setResponseCode("0");
			payment.setStatus(true);
			cs.addPayment(payment);
		}

		if (barterSum.compareTo(BigDecimal.ZERO) != 0) {
			BarterPaymentEntity payment = new BarterPaymentEntity();
			payment.setSumPay(barterSum.movePointRight(2).longValue());
			cs.addPayment(payment);
		}

		if (postpaidSum.compareTo(BigDecimal.ZERO) != 0) {
			PostPaymentEntity payment = new PostPaymentEntity();
			payment.setSumPay(postpaidSum.movePointRight(2).longValue());
			cs.addPayment(payment);
		}

		if (prepaidSum.compareTo(BigDecimal.ZERO) != 0) {
			PrePaymentEntity payment = new PrePaymentEntity();
			payment.setSumPay(prepaidSum.movePointRight(2).longValue());
			cs.addPayment(payment);
		}

		doCorrection();
	}

	private void doCorrection() {
		fixTax();
		// On success the purchase is completed only if it was not cancelled, and the ready event
		// always fires. On failure the type goes back to INFLOW and the tech process returns to
		// the state saved in oldState.
		if (processPaymentsScenario.runWith(AddPaymentParams.payFullSum(purchase)).orElse(false)) {
			if (purchase.getCheckStatus() != CheckStatus.Cancelled) {
				purchaseManager.doPurchaseComplete();
			}
			tpe.eventReadyToStartNewCheck();
		} else {
			purchase.setPurchaseType(PurchaseType.INFLOW);
			if (oldState == StatePurchase.DISCOUNT) {
				tpi.goToDiscounts();
			} else {
				tpi.goToWaitGoods();
			}
		}

		// Runs after either branch, so the scenario is completed whether payment succeeded or not.
		completeScenario(true);
	}

	private void fixTax() {
		// The stored correction date is set to the time of day of the switch moment and must be
		// strictly earlier. A date one day before the switch replaces NDS_22 with NDS_20, while a
		// date on the switch day itself changes nothing.
		LocalDateTime switchTax22Time = LocalDate.of(2026, Month.JANUARY, 1).atStartOfDay();
		Optional.ofNullable(purchase.getExtData(PurchaseExtDataKey.CORRECTION_DATE))
				.map(s -> LocalDate.parse(s, Pattern.DDMMYYYY_dots.formatter()).atTime(switchTax22Time.toLocalTime()))
				.filter(correctionDate -> correctionDate.isBefore(switchTax22Time))
				.ifPresent(correctionDate -> {
					// Сами заменим НДС 22 на НДС 20
					for (PositionEntity position : purchase.getPositions()) {
						// Only the two 22 tax values are replaced; any other tax falls through the
						// switch unchanged.
						switch (position.getTax()) {
							case NDS_22 -> cs.changePosition(position.setTax(Tax.NDS_20));
							case NDS_22_CALCULATED -> cs.changePosition(position.setTax(Tax.NDS_20_CALCULATED));
						}
					}
				});
		// The purchase is saved even when no correction date is stored or no tax was changed.
		cs.saveDocument(purchase);
	}
}
