/*
 * Shows a card dialog that tells the user about placing an order. The dialog holds a message and,
 * when the params ask for it, a phone input with Cancel and Send buttons; otherwise it has a
 * single Thanks button. A read-only promo code field is added when a promo code is given.
 * executeSynced builds the dialog through initContent, shows it and focuses its first item. Send
 * validates the card, calls the hub bridge and replaces the dialog with a success or failure
 * dialog. The params and phoneInput fields are rebuilt on each run and read later by the button
 * callbacks, so those callbacks act on the latest executeSynced call.
 */
package ru.vallera.viki.touch.scenarios.shifts;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.utils.PhoneUtils;
import ru.vallera.viki.core.scenarios.shifts.MakeOrderParams;
import ru.vallera.viki.core.scenarios.shifts.MakeOrderScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardRichText;
import ru.vallera.viki.gwt.entities.dialog.card.CardValidator;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.keyboard.KeyboardFactory;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.hub.HubServerBridge;

public class MakeOrderScenarioImpl implements MakeOrderScenario {

    private static final Logger log = LoggerFactory.getLogger(MakeOrderScenarioImpl.class);

    /**
     * Dialog built by the latest initContent call; sendRequest validates its items, including the
     * phone and any promo code field.
     */
    private CardInputDialogEntity content;
    private HubServerBridge hub;
    /**
     * Assigned only in the send-request branch of initContent; formatInput and sendRequest read
     * it, and both are wired only in that branch.
     */
    private CardInput phoneInput;

    @UI
    private DialogManager dialogManager;

    private MakeOrderParams params;

    @Override
    public void init() {
        // The hub field is filled only by this callback, and makeOrder calls it once Send is
        // pressed.
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
    }

    @Override
    public void executeSynced(MakeOrderParams params) {
        // initContent must run before showDialog because it creates the content being shown.
        initContent(params);
        dialogManager.showDialog(content);
        content.focusFirst();
    }

    private void initContent(MakeOrderParams params) {
        this.params = params;
        CardInputDialogInfo dialogInfo = new CardInputDialogInfo().setHeader(params.getHeader()).setAdditionalStyle("make-order");
        // The close action is hidden but still ends the scenario, so closing the dialog ends it
        // the same way Cancel does.
        content = new CardInputDialogEntity(dialogInfo)
                .setCloseAction(new DialogServerAction(this::completeScenario).setVisible(false));
        // Line breaks become HTML breaks for the rich-text item, so "A\nB" is shown as "A<br/>B".
        content.addItems(new CardRichText(params.getMessage().replace("\n", "<br/>")));

        if (params.isSendRequestRequired()) {
            // An empty phone fails with the NoPhone message; the extra validator adds the
            // WrongPhone message for input that PhoneUtils.validate rejects.
            phoneInput = new CardInput(V.L("OrderCreation.Dialog.Title"), KeyboardFactory.phoneKeyboard())
                    .required(V.L("OrderCreation.Dialog.Forbidden.NoPhone"));
            phoneInput.getValidator()
                    .and(PhoneUtils::validate, V.L("OrderCreation.Dialog.Forbidden.WrongPhone"));
            // Each displayed value passes through formatInput, which also clears the invalid mark.
            phoneInput.setDisplayMapper(this::formatInput);

            content.setLeftAction(new DialogServerAction(this::completeScenario, V.L("Common.Buttons.Cancel")))
                    .setRightAction(new DialogServerAction(this::sendRequest, VikiStringProperty.of(V.L("Common.Buttons.Send"))));
            content.addItems(phoneInput);
        } else {
            // Without a send request the left button is hidden, and Thanks simply ends the
            // scenario.
            content.setLeftAction(new DialogServerAction(this::completeScenario, "").setVisible(false))
                    .setRightAction(new DialogServerAction(this::completeScenario, V.L("Common.Buttons.Thanks")));
        }

        // A null, empty or whitespace-only promo code adds no field.
        if (StringUtils.isNotBlank(params.getPromoCode())) {
            content.addItems(new CardInput(V.L("OrderCreation.PromoCode")).setReadOnly(true).init(params.getPromoCode()));
        }
    }

    /**
     * Runs as the phone field's display mapper, so clearing the invalid flag here drops an earlier
     * validation error once the value is redisplayed. A null or empty value shows as "", and any
     * other value goes through PhoneUtils.displayPartialPhoneIfMatches.
     */
    private String formatInput(String value) {
        phoneInput.setInvalid(false);
        if (value == null || value.isEmpty()) {
            return "";
        }
        return PhoneUtils.displayPartialPhoneIfMatches(value);
    }

    private void sendRequest() {
        // If any card item fails validation, nothing else happens and the input dialog stays open
        // for correction.
        if (CardValidator.valid(content.getItems())) {
            // The raw input is reduced to a phone number by PhoneUtils before the order is made.
            dialogManager.showDialog(makeOrder(PhoneUtils.extractPhoneNumber(phoneInput.getResult())));
        }
    }

    private SimpleDialogEntity makeOrder(String phoneNumber) {
        try {
            // The spinner is shown before the hub call, which can take time.
            dialogManager.showSpinner(V.L("OrderCreation.Dialog.Wait"));
            // A true result gives the success dialog; false gives the failure dialog with the
            // generic localized description.
            return hub.makeOrder(phoneNumber, params.getPromoCode(), params.getTag(), params.getUserMessage())
                    ? getSuccessDialog()
                    : getFailDialog(V.L("OrderCreation.Dialog.Failed.Description"));
        } catch (Exception e) {
            // Any exception from the hub call is logged together with the phone number, and the
            // exception text becomes the failure dialog's description.
            log.error("Cannot register order for phone {}", phoneNumber, e);
            return getFailDialog(e.getMessage());
        }
    }

    /**
     * The success dialog's blue Thanks button ends the scenario.
     */
    private SimpleDialogEntity getSuccessDialog() {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.SUCCESSFUL)
                        .setImage(DialogImage.OK)
                        .setCaption(V.L("OrderCreation.Dialog.Successful.Caption"))
                        .setDescription(V.L("OrderCreation.Dialog.Successful.Description")))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Thanks"))
                                .setSkin(UISkins.BUTTON_BLUE),
                        this::completeScenario));
    }

    /**
     * The failure dialog keeps a fixed caption and shows the given message as its description;
     * GotIt ends the scenario.
     */
    private SimpleDialogEntity getFailDialog(String message) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.ALERT)
                        .setImage(DialogImage.BAD)
                        .setCaption(V.L("OrderCreation.Dialog.Failed.Caption"))
                        .setDescription(message))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                        this::completeScenario));
    }
}
