/*
 * Attaches, replaces or removes the customer of the current check, identified by a card number,
 * phone or email. executeSynced notes the customer already on the check and then either opens an
 * input dialog or handles card, phone or email data passed in directly. Scanned barcodes that the
 * loyalty module accepts as customer cards take the same card path. Saving checks the input, works
 * out its type, looks the customer up through the loyalty module when it is active or through the
 * hub otherwise, and adds the result to the check; the dialog's right button deletes instead while
 * the existing customer is shown unchanged. The cs, loyalty and hub fields are set by callbacks
 * registered in init and are used without null checks.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CustomerInsertType;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.utils.EmailUtils;
import ru.vallera.utils.LoyaltyUtils;
import ru.vallera.utils.PhoneUtils;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.CustomerDataEventListener;
import ru.vallera.viki.core.events.ProductBarcodeEventListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.scenarios.purchase.CalculateDiscountsScenario;
import ru.vallera.viki.core.scenarios.purchase.CheckOperationAvailableScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.AddCustomerAddressScenario;
import ru.vallera.viki.core.scenarios.purchase.payments.AddCustomerParams;
import ru.vallera.viki.core.scenarios.purchase.payments.RequestCustomerInfoScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.RequestFnAndFdScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.card.CardBorderInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardGroup;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.loyalty.ExternalLoyaltyModule;
import ru.cynelin.server.CustomerMeta;
import ru.cynelin.start.server.hub.HubServerBridge;

public class AddCustomerAddressScenarioImpl implements AddCustomerAddressScenario, CustomerDataEventListener, UnhandledBarcodeEventListener, ProductBarcodeEventListener {

	private CardInputDialogEntity content;
	private CheckService cs;
	private ExternalLoyaltyModule loyalty;
	private HubServerBridge hub;

	/**
	 * Passed to addCustomer in place of the purchase itself, so the fiscal number prompt for
	 * refunds runs only when the supplier is called.
	 */
	private Supplier<PurchaseEntity> purchaseSupplier;

	private CardBorderInput addressInput;

	private VikiStringProperty saveOrDeleteButtonCaptionProperty;
	/**
	 * True while the right button should delete: set when the check already has a customer,
	 * cleared on the first edit that differs from that customer's value.
	 */
	private final AtomicBoolean shouldBeDeleted = new AtomicBoolean(false);
	/**
	 * Extra validator condition that is normally true; addAddress sets it false just long enough
	 * to mark an unknown card as not found.
	 */
	private final AtomicBoolean cardValid = new AtomicBoolean(true);
	/**
	 * Customer on the check when executeSynced ran; null if there was no check or no customer.
	 */
	@Nullable
	private PurchaseCustomerEntity initialCustomer;

	@UI
	private DialogManager dialogManager;
	@UI
	private PurchaseManager purchaseManager;

	@Use
	private CalculateDiscountsScenario calculateDiscounts;
	@Use
	private CheckOperationAvailableScenario checkOperationAvailableScenario;
	@Use
	private RequestCustomerInfoScenario requestCustomerInfoScenario;
	@Use
	private RequestFnAndFdScenario requestFnAndFd;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
		VikiBundleManager.getBeanWhenAvailable(ExternalLoyaltyModule.class, it -> loyalty = it);
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
	}

	@Override
	public void executeSynced(AddCustomerParams customerParams) {
		// For a refund purchase the original fiscal number and document number are asked for and
		// stored in the purchase's ext data each time the supplier is called; if the request
		// returns nothing, the purchase is returned unchanged.
		purchaseSupplier = () -> {
			PurchaseEntity checkPurchase = customerParams.getPurchaseSupplier().get();
			if (checkPurchase.isRefund()) {
				requestFnAndFd.run().ifPresent(data -> {
					checkPurchase.addExtData(PurchaseExtDataKey.ORIGINAL_FN, data.getFnNumber());
					checkPurchase.addExtData(PurchaseExtDataKey.ORIGINAL_FD, data.getFdNumber());
				});
			}

			return checkPurchase;
		};

		// getCheck may return null, in which case there is no initial customer and the dialog
		// starts in Save mode.
		PurchaseEntity purchase = this.cs.getCheck();
		this.initialCustomer = (purchase != null) ? purchase.getCustomer() : null;
		shouldBeDeleted.set(initialCustomer != null);

		// A card wins over a phone, and a phone over an email, so params holding both a card and a
		// phone are handled as a card.
		if (customerParams.hasNoCustomer()) {
			showDialog();
		} else if (customerParams.getCard() != null) {
			onCardNumber(customerParams.getCard());
		} else if (customerParams.getPhone() != null) {
			onPhoneNumber(customerParams.getPhone());
		} else {
			onEmail(customerParams.getEmail());
		}
	}

	/**
	 * initContent must come first, because refreshFields writes to addressInput and the caption
	 * property that it creates.
	 */
	private void showDialog() {
		initContent();
		refreshFields();
		dialogManager.showDialog(content);
		content.focusFirst();
	}

	private void refreshFields() {
		if (initialCustomer != null) {
			// customer already exists
			addressInput.setInputValue(initialCustomer.getInsertValue());
			saveOrDeleteButtonCaptionProperty.set(V.L("Common.Buttons.Delete"));
		} else {
			// no customer
			addressInput.setInputValue(null);
			saveOrDeleteButtonCaptionProperty.set(V.L("Common.Buttons.Save"));
		}
	}

	/**
	 * Builds the dialog from scratch on each call, replacing content, addressInput and the caption
	 * property.
	 */
	private void initContent() {
		String readableName = loyalty.getPluginReadableName();
		CardInputDialogInfo dialogInfo = new CardInputDialogInfo()
				.setHeader(readableName != null ? V.L("Purchase.ExternalLoyalty.Header.Loyalty", readableName) : V.L("Purchase.ExternalLoyalty.Header"))
				.setAdditionalStyle("edit-customer");

		addressInput = new CardBorderInput(V.L("Purchase.ExternalLoyalty.CustomerData"),
				KeyboardFactory.stringKeyboard(KeyboardLayout.NUMPAD))
				.required(V.L("Purchase.ExternalLoyalty.EmptyData", readableName));

		// Rules run after the required check: the text must be a valid phone, a valid email or a
		// card the loyalty module accepts, and cardValid must hold; each rule has its own message.
		addressInput.getValidator()
				.and(
						((Predicate<String>) PhoneUtils::validate).or(EmailUtils::validate).or(loyalty::isCustomerCard),
						V.L("Purchase.ExternalLoyalty.WrongData", readableName)
				)
				.and(s -> cardValid.get(), V.L("Purchase.ExternalLoyalty.NotFound"));

		CardGroup cardItems = new CardGroup().addItems(addressInput);

		saveOrDeleteButtonCaptionProperty = new VikiStringProperty(V.L("Common.Buttons.Save"));

		// The right button is given the caption property, which refreshFields and the change
		// handler switch between Delete and Save.
		content = new CardInputDialogEntity(dialogInfo)
				.setRightAction(new DialogServerAction(new DialogActionInfo(saveOrDeleteButtonCaptionProperty.get()).setSkin(ButtonSkin.getAddSkin()), this::onSaveOrDelete, saveOrDeleteButtonCaptionProperty))
				.setLeftAction(new DialogServerAction(this::completeScenario, V.L("Common.Buttons.Cancel")))
				.addItems(cardItems);

		addressInput.setDisplayMapper(this::formatInput);
		// Typing the initial customer's value leaves Delete mode as it is; the first different
		// value switches to Save, and compareAndSet does this only once, so typing the original
		// value back afterwards keeps Save.
		addressInput.setOnChangeValue(s -> {
			addressInput.setInvalid(false);

			if (initialCustomer != null && StringUtils.equals(initialCustomer.getInsertValue(), s)) {
				return;
			}

			if (shouldBeDeleted.compareAndSet(true, false)) {
				// modified initialCustomer; now can be saved/replaced
				saveOrDeleteButtonCaptionProperty.set(V.L("Common.Buttons.Save"));
			}
		});
	}

	/**
	 * Empty or null input is shown as an empty string; values starting with one of the listed
	 * prefixes go through LoyaltyUtils.removePrefix, and all others through the partial phone
	 * display.
	 */
	private String formatInput(String value) {
		if ((value == null) || value.isEmpty()) {
			return "";
		}

		return StringUtils.startsWithAny(value, "PP-", "PK-", "0")
				? LoyaltyUtils.removePrefix(value)
				: PhoneUtils.displayPartialPhoneIfMatches(value);
	}

	/**
	 * In Delete mode the input is ignored. Otherwise every dialog item must pass validation, and
	 * the text is tried as a card (upper-cased), then a phone (digits extracted), then an email;
	 * if none match, nothing happens and the dialog stays open.
	 */
	private void onSaveOrDelete() {
		if (shouldBeDeleted.get()) {
			onDelete();
			return;
		}

		if (CardValidator.valid(content.getItems())) {
			String address = addressInput.getResult();

			if (LoyaltyUtils.validate(address)) {
				addAddress(CustomerInsertType.CARD, address.toUpperCase());
			} else if (PhoneUtils.validate(address)) {
				addAddress(CustomerInsertType.PHONE, PhoneUtils.extractPhoneNumber(address));
			} else if (EmailUtils.validate(address)) {
				addAddress(CustomerInsertType.EMAIL, address);
			}
		}
	}

	/**
	 * Re-saving the initial customer re-adds that same entity, so the check gets data from the
	 * current purchase. Any other value builds a new entity and looks it up. Every path except an
	 * unknown card ends by completing the scenario.
	 */
	private void addAddress(CustomerInsertType insertType, String value) {
		if (initialCustomer != null && isSame(initialCustomer, insertType, value)) {
			// save the same customer again => add information from purchase to CS
			this.cs.addCustomer(initialCustomer, purchaseSupplier);
			purchaseManager.setCustomerAddress(initialCustomer.getInsertValue(),
					initialCustomer.isLoyal(),
					initialCustomer.getFormattedDiscount());
		} else {
			// new customer / updated customer from modified CustomerInsertType or InsertValue
			PurchaseCustomerEntity customerEntity = new PurchaseCustomerEntity(insertType, value);

			CustomerMeta customer = getCustomerInfo(customerEntity);

			// A found customer is marked loyal and gets contact, card and, if present, loyalty
			// discount and bonus data from the lookup.
			if (customer != null) {

				customerEntity.setLoyal(true)
						.setEmail(customer.getEmail())
						.setPhone(customer.getPhone())
						.setCard(customer.getCard());

				// With neither email nor phone known, there is nowhere to send the purchase, so
				// sending is turned off.
				if (customer.getEmail() == null && customer.getPhone() == null) {
					customerEntity.setSendPurchaseToCustomer(false);
				}

				if (customer.getLoyalData() != null) {
					customerEntity.setDiscount(customer.getLoyalData().getDiscount())
							.setDiscountType(customer.getLoyalData().getType())
							.setBonusBalance(customer.getLoyalData().getBonusBalance())
							.setBonusRate(customer.getLoyalData().getBonusRate())
							.setNextStepReminder(customer.getLoyalData().getNextStepReminder())
							.setNextStepDiscount(customer.getLoyalData().getNextStepDiscount());
				}

				if (customer.hasCards()) {
					purchaseManager.setCardExists(true);
				}

			} else if (insertType == CustomerInsertType.CARD && value != null) {
				// content is non-null only if showDialog has run on this instance. The dialog is
				// shown again with cardValid false, and validating once makes the input show the
				// not-found message. Resetting it to true lets the next input pass, and the return
				// leaves the scenario open for editing.
				if (content != null) {
					content.blurCurrentItem();
					cardValid.set(false);
					dialogManager.showDialog(content);
					content.focusFirst();
					CardValidator.valid(content.getItems()); //забиндить обновление
					cardValid.set(true);
				} else {
					// Without a dialog, an error is shown and its button completes the scenario.
					dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Purchase.ExternalLoyalty.NotFound"), value, this::completeScenario));
				}
				return;
			}

			checkOperationAvailableScenario.runWith(true);
			cs.addCustomer(customerEntity, purchaseSupplier);

			purchaseManager.setCustomerAddress(
					customerEntity.getInsertValue(),
					customerEntity.isLoyal(),
					customerEntity.getFormattedDiscount());
		}

		completeScenario();
	}

	/**
	 * Matches only when the type is the same and the value is equal ignoring case, so a stored
	 * "ab12" and an entered "AB12" count as the same card.
	 */
	private boolean isSame(PurchaseCustomerEntity initialCustomer, CustomerInsertType insertType, String value) {
		return (initialCustomer.getInsertType() == insertType) && StringUtils.equalsIgnoreCase(initialCustomer.getInsertValue(), value);
	}

	/**
	 * If deleting the customer leaves no check, the purchase is completed; otherwise the shown
	 * address is cleared and the card flag is recomputed from the check.
	 */
	private void onDelete() {
		cs.deleteCustomer();
		PurchaseEntity check = cs.getCheck();

		if (check == null) {
			purchaseManager.doPurchaseComplete();
		} else {
			purchaseManager.setCustomerAddress(null, false, null);
			purchaseManager.setCardExists(check.containsCard());
		}

		completeScenario();
	}

	/**
	 * Discounts are recalculated before the loyalty request; an empty answer gives null, which
	 * addAddress treats as not found.
	 */
	private CustomerMeta getCustomerInfo(PurchaseCustomerEntity customerEntity) {
		if (loyalty.isActive()) {
			calculateDiscounts.runWith(false);
			return requestCustomerInfoScenario.runWith(customerEntity).orElse(null);
		}

		return hub.searchCustomer(customerEntity.getPhone(), customerEntity.getEmail(), customerEntity.getCard());
	}

	/**
	 * Called from executeSynced and as an event listener; enterData mirrors the value into the
	 * input field only if the dialog has been built.
	 */
	@Override
	public void onCardNumber(String card) {
		enterData(card);
		addAddress(CustomerInsertType.CARD, card);
	}

	@Override
	public void onPhoneNumber(String phoneNumber) {
		enterData(phoneNumber);
		addAddress(CustomerInsertType.PHONE, PhoneUtils.extractPhoneNumber(phoneNumber));
	}

	@Override
	public void onEmail(String email) {
		enterData(email);
		addAddress(CustomerInsertType.EMAIL, email);
	}

	private void enterData(String value) {
		if (addressInput != null) {
			addressInput.setInputValue(value);
		}
	}

	/**
	 * Product barcodes are forwarded as plain barcodes, so only those the loyalty module accepts
	 * as customer cards have any effect.
	 */
	@Override
	public void onProductFoundByBarcode(ProductEntity product) {
		if ((product != null) && (product.getBarCode() != null)) {
			onUnhandledBarcode(product.getBarCode().getBarCode());
		}
	}

	@Override
	public void onUnhandledBarcode(String barcode) {
		if (loyalty.isCustomerCard(barcode)) onCardNumber(barcode);
	}
}
