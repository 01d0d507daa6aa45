/*
 * Registers a loyalty card for a customer in two dialog steps, a phone number and then a card
 * number, and adds the registered customer to the current check. The phone step is skipped when
 * the check already has a customer with a phone. Dialog callbacks share the phone, card and
 * validation-error fields, which executeSynced resets on each run. On Save the card is registered
 * through the hub server. On success the customer is attached to the check and the sale screen is
 * updated; on a hub error the card dialog is shown again with the server's message as a validation
 * error.
 */
package ru.vallera.viki.touch.scenarios.purchase.payments;

import java.util.Collections;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CustomerInsertType;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.utils.LoyaltyUtils;
import ru.vallera.utils.PhoneUtils;
import ru.vallera.viki.core.scenarios.purchase.payments.AddCustomerParams;
import ru.vallera.viki.core.scenarios.purchase.payments.RegisterCustomerCardScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.card.CardBorderInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.server.CustomerMeta;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.HubServerException;

public class RegisterCustomerCardScenarioImpl implements RegisterCustomerCardScenario {

    private static final Logger log = LoggerFactory.getLogger(RegisterCustomerCardScenarioImpl.class);

    @UI
    private PurchaseManager purchaseManager;
    @UI
    private DialogManager dialogManager;

    private CheckService cs;
    private HubServerBridge hub;

    /**
     * Customer already on the check when the run started; Back uses it to decide whether to return
     * to the phone step.
     */
    @Nullable
    private PurchaseCustomerEntity initialCustomer;
    @Nullable
    private String phone;
    @Nullable
    private String card;

    private enum DialogInputType {
        PHONE, CARD
    }

    /**
     * Read by the card validator's last rule; set false with cardRegistrationError after a hub
     * failure so the re-shown dialog reports it.
     */
    private boolean cardValid = true;
    @Nullable
    private String cardRegistrationError;
    private CardBorderInput phoneInput;
    private CardBorderInput cardInput;
    private Supplier<PurchaseEntity> purchaseSupplier;
    /**
     * Step currently on screen; external phone and card input is accepted only for the matching
     * step.
     */
    private DialogInputType dialogInputType;

    @Override
    public void init() {
        // Both beans arrive asynchronously; cs and hub stay null until then.
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
    }

    @Override
    public void executeSynced(AddCustomerParams customerParams) {
        purchaseSupplier = customerParams.getPurchaseSupplier();
        cardValid = true;
        cardRegistrationError = null;
        card = null;

        PurchaseEntity purchase = cs.getCheck();
        initialCustomer = purchase != null ? purchase.getCustomer() : null;
        phone = initialCustomer != null ? initialCustomer.getPhone() : null;

        if (phone == null) {
            showDialog(DialogInputType.PHONE, false);
        } else {
            showDialog(DialogInputType.CARD, false);
        }
    }

    /**
     * Rebuilds the dialog content on every call, so phoneInput or cardInput is replaced with a new
     * input object each time.
     */
    private void showDialog(DialogInputType dialogInputType, boolean validate) {
        this.dialogInputType = dialogInputType;

        CardInputDialogEntity content = this.dialogInputType == DialogInputType.PHONE ? getPhoneContent() : getCardContent();

        dialogManager.showDialog(content);
        content.focusFirst();

        // With validate set, the validators run at once so the hub error shows without another
        // Save.
        if (validate) {
            CardValidator.valid(content.getItems());
        }
    }

    private CardInputDialogEntity getPhoneContent() {
        CardInputDialogInfo dialogInfo = new CardInputDialogInfo()
            .setHeader("Введите номер телефона, к которому привяжем карту «Покупай-ка»")
            .setAdditionalStyle("edit-customer");

        phoneInput = new CardBorderInput("Номер телефона", KeyboardFactory.stringKeyboard(KeyboardLayout.NUMPAD))
            .required("Не указан номер телефона");
        phoneInput.getValidator().and(PhoneUtils::validate, "Неверный номер телефона");
        phoneInput.setDisplayMapper(PhoneUtils::displayPartialPhoneIfMatches);
        // Re-entering the phone step, for example via Back, pre-fills the phone typed earlier.
        if (phone != null) {
            phoneInput.init(phone);
        }

        return new CardInputDialogEntity(dialogInfo)
            .setLeftAction(new DialogServerAction(this::completeScenario, V.L("Common.Buttons.Cancel")))
            .setRightAction(
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Next")).setSkin(ButtonSkin.getAddSkin()), this::onPhoneSave, false)
            )
            .addItems(phoneInput)
            ;
    }

    private CardInputDialogEntity getCardContent() {
        CardInputDialogInfo dialogInfo = new CardInputDialogInfo()
            .setHeader("Отсканируйте или введите номер карты вручную")
            .setAdditionalStyle("edit-customer");

        cardInput = new CardBorderInput("Номер карты", KeyboardFactory.stringKeyboard(KeyboardLayout.NUMPAD, 12))
            .required("Не указан номер карты");
        cardInput.setDisplayMapper(LoyaltyUtils::removePrefix);
        // Pre-fills the card typed before a failed registration so the cashier can fix it rather
        // than retype it.
        cardInput.init(card);
        cardInput.getValidator()
            .and(LoyaltyUtils::validate, "Неверный номер карты")
            .and(it -> cardValid, () -> cardRegistrationError);

        return new CardInputDialogEntity(dialogInfo)
            .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Back")), this::onBackPressed, false))
            .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Save")).setSkin(ButtonSkin.getAddSkin()), this::onSave, false))
            .addItems(cardInput)
            ;
    }

    /**
     * The card step opens only when the phone passes both the required check and PhoneUtils
     * validation.
     */
    private void onPhoneSave() {
        if (CardValidator.valid(Collections.singletonList(phoneInput))) {
            phone = phoneInput.getResult();
            showDialog(DialogInputType.CARD, false);
        }
    }

    private void onSave() {
        // Clears the previous hub error first; otherwise the last validator rule would reject
        // every new attempt.
        cardValid = true;
        cardRegistrationError = "";

        if (CardValidator.valid(Collections.singletonList(cardInput))) {
            card = cardInput.getResult();

            // When registration returns null, because the hub is inactive or the call failed,
            // nothing below runs and the card dialog stays open.
            CustomerMeta customer = registerCustomerCard(PhoneUtils.extractPhoneNumber(phone), card);
            if (customer != null) {
                PurchaseCustomerEntity customerEntity = customer.toPurchaseCustomerEntity(card)
                    .setInsertType(CustomerInsertType.CARD)
                    .setSendPurchaseToCustomer(true);
                cs.addCustomer(customerEntity, purchaseSupplier);
                purchaseManager.setCustomerAddress(customerEntity.getInsertValue(), customerEntity.isLoyal(), customerEntity.getFormattedDiscount());
                // The card-exists flag is only ever set here, never cleared.
                if (customer.hasCards()) {
                    purchaseManager.setCardExists(true);
                }
                completeScenario();
            }
        }
    }

    private void onBackPressed() {
        // Back returns to the phone step only when the phone was typed in this run. When the
        // phone came from the check, Back ends the scenario.
        if (initialCustomer == null || initialCustomer.getPhone() == null) {
            // Clears the card so the card step starts empty after the phone is entered again.
            card = null;
            showDialog(DialogInputType.PHONE, false);
        } else {
            completeScenario();
        }
    }

    private CustomerMeta registerCustomerCard(String phone, String card) {
        if (hub.isActive()) {
            try {
                // Spinner shown only while the hub is active; on success the scenario completes
                // with it still requested, and on failure the card dialog replaces it.
                dialogManager.showSpinner(V.L("Customer.RegisterSpinner"));
                return hub.registerCustomerCard(phone, card);
            } catch (HubServerException e) {
                log.error("Error via registration card {} for customer with phone {}", card, phone, e);
                // Uses the exception message, or the server result's message when the exception
                // message is blank.
                cardRegistrationError = StringUtils.defaultIfBlank(e.getMessage(), e.getResult().getMessage());
                cardValid = false;
                showDialog(DialogInputType.CARD, true);
            }
        }

        return null;
    }

    @Override
    public void onPhoneNumber(String phoneNumber) {
        if (phoneInput != null && dialogInputType == DialogInputType.PHONE) {
            phoneInput.setInputValue(phoneNumber);
            onPhoneSave();
        }
    }

    @Override
    public void onEmail(String email) {
    }

    @Override
    public void onCardNumber(String cardNumber) {
        if (cardInput != null && dialogInputType == DialogInputType.CARD) {
            cardInput.setInputValue(cardNumber);
            onSave();
        }
    }
}
