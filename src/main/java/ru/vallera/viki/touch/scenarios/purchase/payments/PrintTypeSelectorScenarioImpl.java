/*
 * Decides whether a purchase's receipt is printed, sent to a phone or email, or skipped, according
 * to the print type in the cash settings. A non-correction sale that has a 20% VAT position first
 * gets a warning dialog, whose continue action is offered only when the fiscal printer firmware
 * passes isAllow. In ask mode a card dialog takes a phone number or email, and the event listeners
 * can also fill that field from scanned phones, emails, customer cards and card barcodes. A
 * contact that parses is sent through the external loyalty module, which can enrich it before it
 * is added to the current check. Choices go through complete, which stores the print flag on the
 * check before finishing via ScenarioExecutionManager.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.util.Collections;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CustomerInsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.VikiFiscalModel;
import ru.vallera.utils.EmailUtils;
import ru.vallera.utils.LoyaltyUtils;
import ru.vallera.utils.PhoneUtils;
import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.CustomerDataEventListener;
import ru.vallera.viki.core.events.ProductBarcodeEventListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.scenarios.purchase.loyalty.LoyaltySelectTypeScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeParam;
import ru.vallera.viki.core.scenarios.purchase.payments.PrintTypeSelectorScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.RequestCustomerInfoScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.dialogs.collection.DialogsShifts;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.semver.Version;
import ru.cynelin.server.CustomerMeta;
import ru.cynelin.start.catalog.Tax;

public class PrintTypeSelectorScenarioImpl implements PrintTypeSelectorScenario,
		CustomerDataEventListener, UnhandledBarcodeEventListener, ProductBarcodeEventListener {

	private static final Logger log = LoggerFactory.getLogger(PrintTypeSelectorScenarioImpl.class);

	private CheckService checkService;
	private FiscalPrinter fp;
	private ExternalLoyaltyModule loyalty;
	private CashSettings cashSettings;
	/**
	 * Contact input of the latest ask dialog, replaced each time ask mode builds a dialog; the
	 * event listeners write into it, so they rely on such a dialog having been built.
	 */
	private CardInput item;

	@UI
	private DialogManager dialogManager;

	@UI
	private PurchaseManager purchaseManager;

	@Use
	private LoyaltySelectTypeScenario loyaltySelectType;

	@Use
	private RequestCustomerInfoScenario requestCustomerInfoScenario;

	@Override
	public void init() {
		cashSettings = SettingsManager.getSettings(CashSettings.class);

		VikiBundleManager.getBeanWhenAvailable(CheckService.class, bean -> checkService = bean);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, bean -> fp = bean);
		VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, bean -> loyalty = bean);
	}

	@Override
	public void executeSynced(PrintTypeParam param) {
		// A skipped request finishes without a result and shows nothing.
		if (param.needSkip()) {
			completeScenarioVoidResult();
			return;
		}

		PurchaseEntity purchase = param.getPurchase();
		// Only sales that are not corrections are checked, and one position taxed NDS_20 or
		// NDS_20_CALCULATED is enough to raise the warning.
		if (purchase != null && purchase.isSale() && !purchase.isCorrection() &&
				purchase.getPositions().stream()
						.map(PositionEntity::getTax)
						.anyMatch(tax -> tax == Tax.NDS_20 || tax == Tax.NDS_20_CALCULATED)) {
			dialogManager.showDialog(DialogsPurchase.alertWrongTaxNotSale(
					this::completeScenarioVoidResult,
					isAllow() ? () -> doOperation(param) : null
			));
			return;
		}

		doOperation(param);
	}

	/**
	 * Pirit printers need firmware 565.1.42 or later, VikiPrint printers need 665.4.45 or later,
	 * and other models pass. For example, VikiPrint firmware 665.4.44 gives false. Any exception,
	 * such as missing printer info, also gives false.
	 */
	private boolean isAllow() {
		try {
			FiscalPrinterInfo fpInfo = fp.getInfo();
			VikiFiscalModel fiscalModel = fpInfo.getFiscalModel();
			Version version = fpInfo.getFirmware().getVersion();
			if (fiscalModel.isPirit())
				return version.ge(Version.of(565, 1, 42));

			return !fiscalModel.isVikiPrint() || version.ge(Version.of(665, 4, 45));
		} catch (Exception e) {
			log.warn("Can't detect is allow to register sale purchase with tax 20%.\n\t{}.Message is '{}'", e.getClass().getSimpleName(), e.getMessage());
			return false;
		}
	}

	private void doOperation(PrintTypeParam param) {
		PurchaseEntity purchase = param.getPurchase();
		// A customer is read only from sale or refund purchases; for anything else both the
		// customer and customerData stay null.
		PurchaseCustomerEntity customerEntity = Optional.ofNullable(purchase)
				.filter(PurchaseEntity::isSaleOrRefund)
				.map(PurchaseEntity::getCustomer)
				.orElse(null);

		String customerData = Optional.ofNullable(customerEntity)
				.map(PurchaseCustomerEntity::getDataForCheck)
				.orElse(null);

		switch (cashSettings.getPrintType()) {
			case ALWAYS_PRINT:
				callExternalLoyalty(customerEntity);
				complete(true);
				break;

			case ASK_BEFORE_PRINT:
				// Without a purchase, or for tare opening, only a plain yes/no print confirmation
				// is shown, with no contact input.
				if (purchase == null || purchase.isTareOpening()) {
					dialogManager.showDialog(DialogsShifts.printConfirmation(param.getHeader(), V.L("Shifts.PrintDocuments.Question"),
							() -> complete(true), () -> complete(false)));
					return;
				}
				// The left button caption follows the input: "do not print" while it is blank,
				// "electronically" once it has text.
				VikiStringProperty notPrintCaption = new VikiStringProperty(StringUtils.isBlank(customerData)
						? V.L("Purchase.Payments.DoNotPrint")
						: V.L("Purchase.Payments.Electronically"));

				item = new CardInput(V.L("Purchase.Payments.PhoneNumberOrEmail"),
						KeyboardFactory.stringKeyboard(KeyboardLayout.NUMPAD));
				item.required(V.L("Purchase.Payments.PhoneNumberOrEmail.Error"));
				item.setDisplayMapper(this::formatInput);
				item.setInputValue(customerData);
				// On Mercury printers the input must be a valid phone or email; other models use
				// the validateEmpty variants and show an alert text instead of the error text. The
				// printer model is read again on every validation.
				item.getValidator().and(
						s -> fp.getInfo().getFiscalModel().isMercury() ? PhoneUtils.validate(s) || EmailUtils.validate(s)
								: PhoneUtils.validateEmpty(s) || EmailUtils.validateEmpty(s),
						fp.getInfo().getFiscalModel().isMercury() ? V.L("Purchase.Payments.PhoneNumberOrEmail.Error")
								: V.L("Purchase.Payments.PhoneNumberOrEmail.Alert"));

				item.setOnChangeValue(s -> {
					notPrintCaption.set(StringUtils.isBlank(s) ? V.L("Purchase.Payments.DoNotPrint")
							: V.L("Purchase.Payments.Electronically"));
					// Revalidation runs only after an error is already shown, so the message
					// clears as the cashier corrects the value.
					if (item.isInvalid()) {
						item.validate();
					}
				});

				CardDialogEntity dialog;
				dialogManager.showDialog(dialog = new CardDialogEntity(new CardDialogInfo()
						.setHeader(param.getHeader()).setAdditionalStyle("-print-confirm"))
						.setCloseAction(new DialogServerAction(this::completeScenarioVoidResult))
						.setLeftAction(new DialogServerAction(() -> validate(item, false), notPrintCaption))
						.setRightAction(new DialogServerAction(
								new DialogActionInfo(V.L("Purchase.Payments.Print")).setSkin(UISkins.BUTTON_BLUE),
								() -> validate(item, true), false))
						.setItems(item));

				dialog.focusFirst();
				break;

			case NEVER_PRINT:
				callExternalLoyalty(customerEntity);
				// Mercury printers without customer data complete with printing for refunds by
				// check; for other purchases they show an error and finish without a result. All
				// other cases complete without printing.
				if (purchase != null && !purchase.isTareOpening() && customerData == null &&
						fp.getInfo().getFiscalModel().isMercury()) {
					if (purchase.isRefundByCheck())
						complete(true);
					else
						dialogManager.showDialog(DialogsCommons.getErrorGotItBad(param.getHeader(),
								V.L("Purchase.Payments.PhoneNumberOrEmail.Error"), this::completeScenarioVoidResult));
				} else {
					complete(false);
				}
				break;
		}
	}

	/**
	 * A missing check is tolerated: the flag is simply not stored, but the scenario still
	 * completes with the same value.
	 */
	private void complete(boolean print) {
		Optional.ofNullable(checkService.getCheck()).ifPresent(p -> p.setPrintDocument(print));
		completeScenario(print);
	}

	@Override
	public void completeScenario(Boolean result) {
		ScenarioExecutionManager.complete(this, result);
	}

	private void validate(CardInput item, boolean printDocument) {
		// With printing on, the validator is bypassed, but a contact that parses is still
		// attached. With printing off, the validator must pass and a contact must parse; for
		// example, "abc" marks the input invalid and the dialog stays open.
		if (printDocument || CardValidator.valid(Collections.singletonList(item))) {
			PurchaseCustomerEntity customer = null;

			// Email is tried first; a phone is stored as the number extracted from the input.
			if (EmailUtils.validate(item.getResult())) {
				customer = new PurchaseCustomerEntity(CustomerInsertType.EMAIL, item.getResult());
			} else if (PhoneUtils.validate(item.getResult())) {
				customer = new PurchaseCustomerEntity(CustomerInsertType.PHONE, PhoneUtils.extractPhoneNumber(item.getResult()));
			}

			if (!printDocument && customer == null) {
				item.setInvalid(true);
				return;
			}

			callExternalLoyalty(customer);
			complete(printDocument);
		}
	}

	/**
	 * Does nothing for a null customer, a refund by check, or a loyalty module that is absent or
	 * inactive. Otherwise it chains customer lookup into loyalty type selection. A found
	 * customer's card, phone, email and loyalty data are copied in, and when no customer is found
	 * the loyalty fields are cleared. Exceptions are only logged, so the print choice still
	 * completes.
	 */
	private void callExternalLoyalty(PurchaseCustomerEntity customerEntity) {
		if (customerEntity == null)
			return;

		PurchaseEntity purchase = checkService.getCheck();
		if (purchase != null && purchase.isRefundByCheck())
			return;

		try {
			if (loyalty != null && loyalty.isActive()) {
				CustomerMeta customer = loyaltySelectType.runWith(
						requestCustomerInfoScenario.runWith(customerEntity).orElse(null)).orElse(null);

				if (customer != null) {
					customerEntity
							.setCard(customer.getCard())
							.setPhone(customer.getPhone())
							.setEmail(customer.getEmail());

					if (customer.getLoyalData() != null) {
						customerEntity
								.setLoyal(true)
								.setDiscount(customer.getLoyalData().getDiscount())
								.setDiscountType(customer.getLoyalData().getType())
								.setBonusBalance(customer.getLoyalData().getBonusBalance())
								.setBonusRate(customer.getLoyalData().getBonusRate());
					}

					// The card flag on the sale screen is set only when the found customer has a
					// non-blank card.
					purchaseManager.setCardExists(StringUtils.isNotBlank(customer.getCard()));
				} else {
					customerEntity
							.setLoyal(false)
							.setDiscountType(null)
							.setDiscount(null)
							.setBonusBalance(null)
							.setBonusRate(null);
				}

				// The customer is attached to the check and shown on the sale screen both when
				// loyalty data was found and when it was cleared.
				checkService.addCustomer(customerEntity, () -> checkService.getCheck());
				purchaseManager.setCustomerAddress(customerEntity.getInsertValue(), customerEntity.isLoyal(),
						customerEntity.getFormattedDiscount());
			}
		} catch (Exception e) {
			log.error("Cannot validate customer with phone {} and email {} and card {}. {}.message is '{}'",
					customerEntity.getPhone(), customerEntity.getEmail(), customerEntity.getCard(), e.getClass().getSimpleName(), e.getMessage());
		}
	}

	private String formatInput(String value) {
		// Null or empty input displays as empty text. Values starting with PP-, PK- or 0 go
		// through LoyaltyUtils.removePrefix, and all other values are shown as partial phone
		// numbers.
		return value == null || value.isEmpty() ? "" :
				StringUtils.startsWithAny(value, "PP-", "PK-", "0") ? LoyaltyUtils.removePrefix(value)
						: PhoneUtils.displayPartialPhoneIfMatches(value);
	}

	@Override
	public void onPhoneNumber(String phoneNumber) {
		item.setInputValue(phoneNumber);
	}

	@Override
	public void onEmail(String email) {
		item.setInputValue(email);
	}

	@Override
	public void onCardNumber(String cardNumber) {
		// The dialog that was current before the lookup is saved here and shown again at the end.
		Entity<?, ?, ?> dialog = dialogManager.getCurrentDialog();

		CustomerMeta customerMeta = requestCustomerInfoScenario.runWith(
				new PurchaseCustomerEntity(CustomerInsertType.CARD, cardNumber)).orElse(null);

		// Only the phone of the found customer is filled in, with "+" added if it is missing;
		// without a phone the field is cleared.
		item.setInputValue(Optional.ofNullable(customerMeta)
				.flatMap(e -> Optional.ofNullable(e.getPhone()))
				.map(phone -> StringUtils.prependIfMissing(phone, "+"))
				.orElse(""));

		dialogManager.showDialog(dialog);
	}

	@Override
	public void onProductFoundByBarcode(ProductEntity product) {
		String barcode = product.getBarCode().getBarCode();
		// Only barcodes that the loyalty module recognises as customer cards are handled; other
		// product barcodes are ignored here.
		if (loyalty != null && loyalty.isCustomerCard(barcode)) {
			onCardNumber(barcode);
		}
	}

	@Override
	public void onUnhandledBarcode(String barcode) {
		if (loyalty != null && loyalty.isCustomerCard(barcode)) {
			onCardNumber(barcode);
		}
	}
}
