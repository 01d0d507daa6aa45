/*
 * Builds a card dialog that collects the data for a fiscal correction receipt: correction type,
 * inflow or outflow, reason date and number, an additional requisite, tax mode and tax, and five
 * payment sums. The constructor wires the Cancel and Correction buttons, then initFields creates
 * the inputs and decides which are visible from the fiscal printer's FFD support and from whether
 * a purchase was passed. All five sum inputs share validateSums, which checks the total of every
 * sum, not just the edited one. After the caller's consumer receives the dialog it reads the
 * results through the getters, and several hidden fields fall back to defaults there.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseType;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.CorrectionType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;
import ru.cynelin.utils.validators.Validators;

public class CorrectionDialogEntity extends CardDialogEntity {

	/**
	 * Currency sign used as the suffix of every sum input and in the sum error messages.
	 */
	private static final String CUR_SUFFIX = V.L("Currency.Sign");

	private CardDropdown<CorrectionType> type;
	private CardDropdown<PurchaseType> purchaseType;
	private CardInputBase<?, ?> reasonDate;
	private CardInputBase<?, ?> addRequisite;
	private CardInputBase<?, ?> reasonNumber;
	private CardInputBase<?, ?> cashSumInput;
	private CardInputBase<?, ?> cashlessSumInput;
	private CardInputBase<?, ?> prepaidSumInput;
	private CardInputBase<?, ?> postpaidSumInput;
	private CardInputBase<?, ?> barterSumInput;
	private CardDropdown<TaxMode> taxMode;
	private CardDropdown<Tax> taxEdit;

	/**
	 * Purchase total, or null when no purchase is given; validateSums compares it directly with
	 * the payment total multiplied by 100, so the two must be in the same hundredths unit.
	 */
	private Long maxSum;
	private PurchaseEntity purchase;

	public CorrectionDialogEntity(FiscalPrinterInfo fiscalPrinterInfo, Runnable onCancel, Consumer<CorrectionDialogEntity> onCorrection) {
		// Passing a null purchase leaves maxSum null, so sums are range-checked instead of having
		// to match a purchase total.
		this(fiscalPrinterInfo, null, onCancel, onCorrection);
	}

	public CorrectionDialogEntity(FiscalPrinterInfo fiscalPrinterInfo, PurchaseEntity purchase, Runnable onCancel, Consumer<CorrectionDialogEntity> onCorrection) {
		super(new CardDialogInfo().setAdditionalStyle("-ofd")
			.setHeader(V.L("Shifts.FNCorrection")));
		setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")).setSkin(UISkins.BUTTON_WHITE), onCancel));
		// The Correction button hands this dialog to the caller's consumer, which then reads the
		// entered values through the getters below.
		setRightAction(new DialogServerAction(
			new DialogActionInfo(V.L("Common.Buttons.Correction")).setSkin(UISkins.BUTTON_BLUE),
			() -> onCorrection.accept(this), false));
		initFields(fiscalPrinterInfo, purchase);
	}

	private void initFields(FiscalPrinterInfo fiscalPrinterInfo, PurchaseEntity purchase) {
		this.purchase = purchase;
		maxSum = purchase != null ? purchase.getTotalSum() : null;
		// True when the printer's FFD version supports FFD 1.0; it controls the reason date row
		// and the prepaid, postpaid and barter inputs.
		boolean newFFDSupported = fiscalPrinterInfo.getFfdVersion().isSupported(FFDVersion.FFD_v1_0);
		boolean useFfd12 = fiscalPrinterInfo.useFfd12();
		type = new CardDropdown<>(V.L("Shifts.FNCorrection.Type"), createTypes(EnumSet.allOf(CorrectionType.class)))
			.required(V.L("Shifts.FNCorrection.Type.Forbidden"));
		// Under FFD 1.2 the reason number is shown only for correction types that require a
		// number; otherwise it is always shown. The lambda reads the reasonNumber field when the
		// value changes, so that field must be assigned before any change arrives.
		type.setOnChangeValue(correctionType -> reasonNumber.setVisible(!useFfd12 || correctionType.isNumberRequired()));
		purchaseType = new CardDropdown<>(V.L("Shifts.FNCorrection.PurchaseType"),
			createPurchaseTypes(EnumSet.of(PurchaseType.CORRECTION_INFLOW, PurchaseType.CORRECTION_OUTFLOW)))
			.required(V.L("Shifts.FNCorrection.PurchaseType.Forbidden"));
		reasonDate = new CardInput(V.L("Shifts.FNCorrection.ReasonDate"), KeyboardFactory.dateKeyboard())
			.required(V.L("Shifts.FNCorrection.ReasonDate.Forbidden"));
		// Adds a date check on top of the required check, because getReasonDate parses this text
		// and would fail on a malformed date.
		reasonDate.getValidator().and(Validators.isValidDate(), V.L("Shifts.FNCorrection.ReasonDate.Invalid"));
		reasonNumber = new CardInput(V.L("Shifts.FNCorrection.ReasonNumber"), KeyboardFactory.stringKeyboard(KeyboardLayout.NUMPAD, 32))
			.required(V.L("Shifts.FNCorrection.ReasonNumber.Forbidden"));
		addRequisite = new CardInput(V.L("Shifts.FNCorrection.AddRequisite"), KeyboardFactory.integerKeyboard(16));
		// Tax mode and tax are shown only on FFD 1.0 printers that do not use FFD 1.2 and only
		// without a purchase; the tax mode starts at the default from the cash settings.
		taxMode = new CardDropdown<>(V.L("Shifts.FNCorrection.TaxMode"), getTaxModes(fiscalPrinterInfo.getTaxModes()))
			.init(SettingsManager.getSettings(CashSettings.class).getDefaultTaxMode())
			.required()
			.setVisible(newFFDSupported && !useFfd12 && maxSum == null);
		taxEdit = new CardDropdown<>(V.L("Shifts.FNCorrection.Tax"), getTaxes())
			.required().setVisible(newFFDSupported && !useFfd12 && maxSum == null);
		// Each sum input is capped at CheckService.MAX_CHECK_SUM with two decimal places.
		cashSumInput = new CardInput(V.L("Shifts.FNCorrection.CashSum"), KeyboardFactory.doubleKeyboard(CheckService.MAX_CHECK_SUM, 2)).setSuffix(CUR_SUFFIX);;
		cashlessSumInput = new CardInput(V.L("Shifts.FNCorrection.CashlessSum"), KeyboardFactory.doubleKeyboard(CheckService.MAX_CHECK_SUM, 2)).setSuffix(CUR_SUFFIX);
		prepaidSumInput = new CardInput(V.L("Shifts.FNCorrection.PrepaidSum"), KeyboardFactory.doubleKeyboard(CheckService.MAX_CHECK_SUM, 2)).setSuffix(CUR_SUFFIX).setVisible(newFFDSupported);
		postpaidSumInput = new CardInput(V.L("Shifts.FNCorrection.PostpaidSum"), KeyboardFactory.doubleKeyboard(CheckService.MAX_CHECK_SUM, 2)).setSuffix(CUR_SUFFIX).setVisible(newFFDSupported);
		barterSumInput = new CardInput(V.L("Shifts.FNCorrection.BarterSum"), KeyboardFactory.doubleKeyboard(CheckService.MAX_CHECK_SUM, 2)).setSuffix(CUR_SUFFIX).setVisible(newFFDSupported);
		// Every sum gets the same cross-field rule, so editing one sum can change whether the
		// others are valid.
		setValidator(cashSumInput);
		setValidator(cashlessSumInput);
		setValidator(prepaidSumInput);
		setValidator(postpaidSumInput);
		setValidator(barterSumInput);
		// The reason date sits in a flow group next to a button that runs setToday; the whole row
		// is hidden without FFD 1.0 support.
		addItems(
			new CardGroup(V.L("Shifts.FNCorrection.CorrectionType"))
				.addItems(type, purchaseType, new CardGroup(CardGroup.Type.FLOW)
					.addItems(reasonDate, new CardButton(new DialogServerAction(this::setToday, "Сегодня"))).setVisible(newFFDSupported),
					reasonNumber, addRequisite),
			taxMode,
			taxEdit,
			new CardGroup(V.L("Shifts.FNCorrection.PaySums")).setItems(cashSumInput, cashlessSumInput, prepaidSumInput, postpaidSumInput, barterSumInput));
	}

	/**
	 * One option per tax mode the printer reports, labelled by getLabel, in the set's iteration
	 * order.
	 */
	private List<CardDropdownOption<TaxMode>> getTaxModes(Set<TaxMode> taxModes) {
		return taxModes.stream()
			.map(t -> new CardDropdownOption<>(t.getLabel(), t))
			.collect(Collectors.toList());
	}

	/**
	 * Sorting enum values uses their natural order, which is declaration order, and each option is
	 * labelled by getDescription.
	 */
	private List<CardDropdownOption<Tax>> getTaxes() {
		return Stream.of(Tax.values())
			.sorted()
			.map(t -> new CardDropdownOption<>(t.getDescription(), t))
			.collect(Collectors.toList());
	}

	/**
	 * Both branches use validateSums; only the error text differs, naming the purchase total when
	 * a purchase exists and a fixed limit otherwise.
	 */
	private void setValidator(CardInputBase<?, ?> input) {
		if(maxSum != null) {
			input.getValidator().and(this::validateSums, V.L("Shifts.FNCorrection.Forbidden", BigDecimalConverter.toCurrency(maxSum), CUR_SUFFIX));
		} else {
			input.getValidator().and(this::validateSums, V.L("Shifts.FNCorrection.ZeroForbidden", BigDecimalConverter.toCurrency(10000000000l), CUR_SUFFIX));
		}
	}

	/**
	 * Example: cash 12.34 and cashless 0.66 sum to 13.00, which becomes 1300; with maxSum 1300 a
	 * filled field passes.
	 */
	private boolean validateSums(final String value) {
		BigDecimal cashSum = getCashSum(), cashlessSum = getCashlessSum(), barterSum = getBarterSum(),
			postpaidSum = getPostpaidSum(), prepaidSum = getPrepaidSum();
		// longValue drops anything past two decimals, so 0.005 becomes 0.5 and then 0.
		long totalPayments = cashSum.add(cashlessSum).add(barterSum).add(postpaidSum).add(prepaidSum).movePointRight(2).longValue();
		if(maxSum == null) {
			// Without a purchase the total must be above zero and at most 9999999999 hundredths.
			return totalPayments > 0 && totalPayments <= 9999999999l;
		} else {
			// A blank field only needs some positive total, so leaving a payment type empty does
			// not fail it; a filled field requires the total to equal the purchase total exactly.
			return StringUtils.isBlank(value) ? totalPayments > 0 : totalPayments == maxSum;
		}
	}

	private void setToday() {
		// Writes today's date in the same dotted day-month-year pattern that getReasonDate parses.
		reasonDate.setInputValue(Now.localDate().format(Pattern.DDMMYYYY_dots.formatter()));
	}

	private List<CardDropdownOption<CorrectionType>> createTypes(EnumSet<CorrectionType> correctionTypes) {
		return correctionTypes.stream()
			.map(type -> new CardDropdownOption<>(type.getDescription(), type))
			.collect(Collectors.toList());
	}

	/**
	 * For a refund purchase both options use the refund wording.
	 */
	private List<CardDropdownOption<PurchaseType>> createPurchaseTypes(EnumSet<PurchaseType> purchaseTypes) {
		return purchaseTypes.stream()
			.map(type -> new CardDropdownOption<>(purchase != null && purchase.isRefund() ? type.getRefundDescription() : type.getDescription(), type))
			.collect(Collectors.toList());
	}

	public CorrectionType getType() {
		// When the type dropdown is hidden, SELF is returned.
		return type.isVisible() ? type.getResult() : CorrectionType.SELF;
	}

	public PurchaseType getPurchaseType() {
		return purchaseType.getResult();
	}

	public LocalDate getReasonDate() {
		// LocalDate.parse throws DateTimeParseException on text that does not match the pattern;
		// when the input is hidden, today's date is used.
		return reasonDate.isVisible()
			? LocalDate.parse(reasonDate.getResult(), Pattern.DDMMYYYY_dots.formatter())
			: Now.localDate();
	}

	public String getReasonNumber() {
		// A hidden reason number, for example under FFD 1.2 for a type that needs none, yields an
		// empty string.
		return reasonNumber.isVisible() ? reasonNumber.getResult() : "";
	}

	public String getAddRequisite() {
		// A blank or hidden requisite yields null.
		return addRequisite.isVisible() ? StringUtils.trimToNull(addRequisite.getResult()) : null;
	}

	public BigDecimal getCashSum() {
		// validateSums calls these sum getters as well, so all sum parsing goes through
		// BigDecimalConverter.fromString.
		return BigDecimalConverter.fromString(cashSumInput.getResult());
	}

	public Tax getTax() {
		return taxEdit.getResult();
	}

	public BigDecimal getCashlessSum() {
		return BigDecimalConverter.fromString(cashlessSumInput.getResult());
	}

	public BigDecimal getPrepaidSum() {
		return BigDecimalConverter.fromString(prepaidSumInput.getResult());
	}

	public BigDecimal getPostpaidSum() {
		return BigDecimalConverter.fromString(postpaidSumInput.getResult());
	}

	public BigDecimal getBarterSum() {
		return BigDecimalConverter.fromString(barterSumInput.getResult());
	}

	public TaxMode getTaxMode() {
		return taxMode.getResult();
	}
}
