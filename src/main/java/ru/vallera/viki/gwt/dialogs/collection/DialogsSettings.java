/*
 * Static factory methods that build the dialogs shown from settings screens. Simple dialogs are
 * built by chaining setters on a SimpleDialogInfo, wrapping it in a SimpleDialogEntity and
 * attaching left, right or close DialogServerAction buttons that run caller-supplied callbacks;
 * visible texts come from localization keys through V.L. Input and weight dialogs go further: an
 * accumulator collects keystrokes or scale readings and reports them to a listener. That listener
 * writes the display text into the entity and switches the confirm action's enabled property, to
 * which the main button is bound. Each call returns a new entity, and the only static members are
 * constants.
 */
package ru.vallera.viki.gwt.dialogs.collection;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.HotKey;
import ru.vallera.pos.settings.PaymentTypeHotKey;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.ImageContent;
import ru.vallera.viki.gwt.core.client.dto.InputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.ScalesDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.BaseAccumulator;
import ru.vallera.viki.gwt.entities.dialog.BucketAccumulator;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.NumericAccumulator;
import ru.vallera.viki.gwt.entities.dialog.NumericEmptyAccumulator;
import ru.vallera.viki.gwt.entities.dialog.RangeAccumulator;
import ru.vallera.viki.gwt.entities.dialog.ScalesAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.weight.ManualWeightDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.weight.ScalesWeightDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.hotkeys.AssignHotKeyDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.validators.RegExpValidator;
import ru.cynelin.utils.validators.Validators;

/**
 * Has no instance members: every field is a static constant and every method a static factory, so
 * callers use it without creating an object.
 */
public class DialogsSettings {
    
    /**
     * The Kabinet PIN length serves twice in getKabinetConnectDialog: as the keyboard
     * accumulator's maximum length and as the length given to the exact-length validator that
     * gates the Connect button.
     */
    private static final int KABINET_PIN_SIZE = 5;

    /**
     * Full pattern for a license key: exactly 15 ASCII letters or digits. It is the validator that
     * decides whether Apply is enabled in inputActivationKey.
     */
    public static final RegExpValidator LICENSE_KEY_VALIDATOR = RegExpValidator.of("[A-Za-z0-9]{15}");
    /**
     * Looser pattern applied while typing: 1 to 15 letters or digits, so a partly entered key is
     * still accepted keystroke by keystroke.
     */
    public static final RegExpValidator LICENSE_KEY_INPUT_VALIDATOR = RegExpValidator.of("[A-Za-z0-9]{1,15}");
    /**
     * Must agree with the {15} in both patterns above, since it caps the keyboard accumulator's
     * length; changing one without the others would make a full key untypeable or never valid.
     */
    public static final int LICENSE_KEY_SIZE = 15;

    /**
     * Shares the Wi-Fi caption, image and single acknowledge button from getBaseWiFiDialog; only
     * the description text differs.
     */
    public static SimpleDialogEntity alertWifiUnable(Runnable action) {
        return getBaseWiFiDialog(V.L("Settings.WiFi.ErrorHint"), action);
    }

    /**
     * Built directly rather than through getBaseWiFiDialog because it needs a second, Repeat
     * button on the right that runs the repeat callback.
     */
    public static SimpleDialogEntity alertWiFiScan(Runnable action, Runnable repeat) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
            .setImage(DialogImage.WIFI_ALERT_WHITE)
            .setCaption(V.L("Settings.WiFi.ErrorCaption"))
            .setDescription(V.L("Settings.WiFi.ErrorScan")))
            .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), action))
            .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")), repeat));
    }
    
    /**
     * The caller's message goes in the description under a fixed localized heading; the blue skin
     * on Fix marks the right button as the main choice over Turn off.
     */
    public static SimpleDialogEntity warnLocalCRPTModule(String message, Runnable onTurnOff, Runnable onFix) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.TOKEN)
                .setInformation(V.L("Settings.CRPTLocalModuleError"))
                .setDescription(message))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.TurnOff")), onTurnOff))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Fix")).setSkin(UISkins.BUTTON_BLUE), onFix));
    }

    public static SimpleDialogEntity alertWifiIsTurnOff() {
        // Passes a no-op, so the acknowledge button runs no server-side code.
        return getBaseWiFiDialog(V.L("Settings.WiFi.IsTurnOff"), () -> {});
    }

    public static SimpleDialogEntity showScanWifiQrCode() {
        // Starts from the Wi-Fi base with no description, then replaces the caption and switches
        // the style to WARNING on the returned entity. This relies on SimpleDialogEntity exposing
        // those setters itself.
        return getBaseWiFiDialog(null, () -> {}).setCaption(V.L("Settings.WiFi.ScanQRCode")).setStyle(DialogStyle.WARNING);
    }

    public static SimpleDialogEntity alertWifiWrongPassword(Runnable action) {
        return getBaseWiFiDialog(V.L("Settings.WiFi.ErrorDescription"), action);
    }

    public static SimpleDialogEntity alertScalesSearch(Runnable action) {
        return getSimpleDialogEntity(V.L("Settings.Scales.ErrorSearchDescription"), action,
                V.L("Settings.Scales.ErrorSearch"), DialogImage.SCALES_NOT_FOUND);
    }

    /*
    imageContent - картинка
    caption - строка с описанием устройства
    information - надпись для ожидания сканирования
    onPrint - если null, то кнопки Напечатать нет
     */
    public static SimpleDialogEntity getScannerSearchDialog(ImageContent imageContent, String caption, String information,
                                                      Runnable onCancel, Runnable onPrint){
        // The description key depends on whether a print callback exists, so the text matches the
        // buttons actually shown.
        SimpleDialogEntity dialog = new SimpleDialogEntity(
                new SimpleDialogInfo().setStyle(DialogStyle.WARNING)
                        .setImageContent(imageContent)
                        .setCaption(caption)
                        .setInformation(information)
                        .setDescription(onPrint != null ? V.L("Settings.Scanner.SearchDescription.AndPrint") : V.L("Settings.Scanner.SearchDescription")));
        // Without onPrint the left slot stays empty and only Cancel is offered.
        if(onPrint != null){
            dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.PrintBarcode")), onPrint, false));
        }

        // Cancel is always present, on the right, whatever onPrint is.
        dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel));

        return dialog;
    }

    /**
     * Same one-button layout as the scales search alert, with bank-terminal texts and the BAD
     * image.
     */
    public static SimpleDialogEntity alertBankSearch(Runnable action) {
        return getSimpleDialogEntity(V.L("Settings.BankTerminal.ErrorSearchDescription"), action,
                V.L("Settings.BankTerminal.ErrorSearchTitle"), DialogImage.BAD);
    }

    /**
     * Cancel is on the left and Continue on the right with the blue skin, so continuing, which the
     * description says interrupts work on the cash register, is the highlighted choice.
     */
    public static SimpleDialogEntity warnConfirmServiceMode(Runnable onCancel, Runnable onRestart) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.PRINTER)
                .setCaption(V.L("Settings.AboutDevice.ServiceMode"))
                .setDescription(V.L("Settings.AboutDevice.ServiceMode.WorkOnCashWillBeInterrupted")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Continue")).setSkin(UISkins.BUTTON_BLUE), onRestart));
    }

    /**
     * Has no left or right buttons; the only action is a close action with an empty
     * DialogActionInfo that runs onClose.
     */
    public static SimpleDialogEntity warnInsertUSBStorage(Runnable onClose, String title, String description) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.USB_STORAGE)
                .setInformation(title)
                .setDescription(description))
                .setCloseAction(new DialogServerAction(new DialogActionInfo(), onClose));
    }

    /**
     * Overload for callers without a description; passes null as the description.
     */
    public static SimpleDialogEntity warnInsertUSBStorage(Runnable onClose, String title) {
        return warnInsertUSBStorage(onClose, title, null);
    }

    /**
     * Reuses the generic input dialog with no prefix, empty starting text and a Connect label. The
     * PIN goes to onPinEntered through the keyboard accumulator.
     */
    public static InputDialogEntity getKabinetConnectDialog(Consumer<String> onPinEntered, Runnable onClose) {
        return getBaseSettingsDialogWithCustomizeAction(V.L("Settings.Kabinet.Registration.Pin"), null, "",
                V.L("Common.Buttons.Connect"), new KeyboardAccumulator(onPinEntered).setMaxLength(KABINET_PIN_SIZE),
                Validators.stringLengthExactValidator(KABINET_PIN_SIZE), onClose);
    }

    /**
     * Button skins follow the style. For ALERT, Cancel gets the blue skin and Confirm white; for
     * any other style, including null, Cancel is white and Confirm blue. The highlighted button
     * therefore moves with how serious the dialog is.
     */
    public static SimpleDialogEntity getActionProductsDialog(String information, DialogImage image, DialogStyle dialogStyle, Runnable onCancel, Runnable onReload) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(dialogStyle)
                .setImage(image)
                .setInformation(information))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel"))
                        .setSkin(dialogStyle == DialogStyle.ALERT ? UISkins.BUTTON_BLUE : UISkins.BUTTON_WHITE), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm"))
                        .setSkin(dialogStyle == DialogStyle.ALERT ? UISkins.BUTTON_WHITE : UISkins.BUTTON_BLUE), onReload));
    }
    
    /**
     * A question mark is appended to the localized text rather than stored in the resource, so the
     * key can be used without it elsewhere.
     */
    public static SimpleDialogEntity getRequestMRPTablesDialog(Runnable onCancel, Runnable onReload) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.ALCO)
                .setInformation(V.L("Settings.Kabinet.RequestMRPTables") + "?"))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm"))
                        .setSkin(UISkins.BUTTON_BLUE), onReload));
    }

    /**
     * The left Interrupt button runs onCancel and the blue right Got it button runs onClose, so
     * the parameter order does not match the button order.
     */
    public static SimpleDialogEntity warnLogSending(DialogImage image, String title, String description, Runnable onClose, Runnable onCancel) {
        SimpleDialogEntity dialog = new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(image)
                .setCaption(title)
                .setDescription(description));

        dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Interrupt")), onCancel));
        dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")).setSkin(UISkins.BUTTON_BLUE), onClose));

        return dialog;
    }

    /**
     * Same as getBaseSettingsDialogWithCustomizeAction with the confirm button labelled Save.
     */
    public static InputDialogEntity getBaseSettingsDialog(String caption, String prefix, String initText,
            BaseAccumulator accumulator, Predicate<String> validator, Runnable onClose) {
        return getBaseSettingsDialogWithCustomizeAction(caption, prefix, initText,
                V.L("Common.Buttons.Save"), accumulator, validator, onClose);
    }

    /**
     * Wires an input dialog around any BaseAccumulator. The accumulator holds the text; its
     * listener mirrors it into the entity and re-checks the validator after each change. The
     * confirm action calls the accumulator's applyAction, and the main button's enabled state is
     * bound to that action. prefix and onClose may be null. initText is placed in the info and
     * then fed back through applyString, so the starting text is also validated.
     */
    public static InputDialogEntity getBaseSettingsDialogWithCustomizeAction(String caption, String prefix, String initText,
            String actionName, BaseAccumulator accumulator, Predicate<String> validator, Runnable onClose) {
        InputDialogInfo inputDialogInfo = new InputDialogInfo();
        inputDialogInfo.setPrefix(prefix);
        inputDialogInfo.setPlaceholder(caption);
        inputDialogInfo.setText(initText);

        InputDialogEntity entity = new InputDialogEntity(inputDialogInfo, accumulator);

        // Confirm calls back into the accumulator rather than into a caller runnable; the
        // accumulator then hands the collected value to whatever consumer it was built with.
        DialogServerAction confirmAction = new DialogServerAction(new DialogActionInfo(actionName), accumulator::applyAction, true);
        // Starts disabled, so the button stays off until the listener has checked actual input.
        confirmAction.enabledProperty().set(false);

        // The listener gets two strings. The second is what the entity shows; the first is what
        // the validator tests. The display can therefore differ from the value being validated.
        accumulator.setInputListener((open, hidden) -> {
            entity.getInput().set(hidden);
            // A null validator accepts everything, so confirm becomes enabled on the first
            // listener call.
            confirmAction.enabledProperty().set(validator == null || validator.test(open));
        });
        // The same predicate, possibly null, is also given to the accumulator so that it can apply
        // its own check before running applyAction.
        accumulator.setCanApplyAction(validator);

        // With a cancel callback the button gets a Cancel label and runs onClose; otherwise a bare
        // action with an empty DialogActionInfo is installed and no callback runs.
        if (onClose != null) {
            entity.setCancelAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose, true));
        } else {
            entity.setCancelAction(new DialogServerAction(new DialogActionInfo()));
        }
        entity.setConfirmAction(confirmAction);
        // Binding rather than copying means every later change the listener makes to confirmAction
        // is reflected on the main button.
        entity.enabledMainButtonProperty().bind(confirmAction.enabledProperty());
        // Done last, after the listener, actions and binding are in place, so any listener
        // notification triggered by the initial text reaches the entity and sets the confirm
        // button's starting state.
        accumulator.applyString(initText);
        return entity;
    }

    /**
     * Range or bucket selection. Validation comes from the accumulator itself rather than from a
     * caller predicate. A RangeAccumulator can also report a message that is shown through the
     * entity's forbidden property.
     */
    public static InputDialogEntity getSelectRangeDialog(String title, BucketAccumulator accumulator, Runnable onClose) {
        InputDialogInfo inputDialogInfo = new InputDialogInfo();
        inputDialogInfo.setPlaceholder(title);
        // Starting text comes from the accumulator's current input, not from a parameter.
        inputDialogInfo.setText(accumulator.getInputString());

        InputDialogEntity entity = new InputDialogEntity(inputDialogInfo, accumulator);

        // Holds the message from validateRange. It starts empty, meaning nothing is forbidden.
        VikiProperty<String> forbidden = new VikiStringProperty("");
        entity.setForbiddenProperty(forbidden);

        DialogServerAction confirmAction = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")), accumulator::applyAction, true);
        confirmAction.enabledProperty().set(false);

        accumulator.setInputListener((open, hidden) -> {
            entity.getInput().set(hidden);
            // The accumulator's general check comes first. For a RangeAccumulator the result is
            // also AND-ed with whether the range message is empty. For example, if validate passes
            // but validateRange returns any non-empty text, confirm stays disabled.
            // StringUtils.isEmpty treats a null message the same as an empty one.
            boolean valid = accumulator.validate(open);
            if (accumulator instanceof RangeAccumulator) {
                forbidden.set(((RangeAccumulator) accumulator).validateRange(open));
                valid &= StringUtils.isEmpty(forbidden.get());
            }
            confirmAction.enabledProperty().set(valid);
        });

        // Unlike the settings dialog, onClose is used as given with no null fallback.
        entity
                .setCancelAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose, true))
                .setConfirmAction(confirmAction);
        entity.enabledMainButtonProperty().bind(confirmAction.enabledProperty());

        // init and refresh run only after the listener and button binding are attached, so the
        // state they produce reaches the entity and the confirm button.
        accumulator.init();
        accumulator.refresh();
        return entity;
    }

    /**
     * Numeric entry whose confirm and main-button actions both pass the accumulated long to the
     * consumer. validator must not be null: it is called on every change without a check.
     */
    public static InputDialogEntity getSelectNumeric(String title, Consumer<Long> consumer, Predicate<Long> validator, Runnable onClose) {
        // Starts from an empty NumericEmptyAccumulator; the constructor argument is passed as is.
        NumericEmptyAccumulator accumulator = new NumericEmptyAccumulator(0);

        InputDialogInfo inputDialogInfo = new InputDialogInfo();
        inputDialogInfo.setPlaceholder(title);
        inputDialogInfo.setText("");

        InputDialogEntity entity = new InputDialogEntity(inputDialogInfo, accumulator);

        // Reads the sum at the moment of pressing, not a value captured when the dialog was built.
        DialogServerAction confirmAction = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")), () -> consumer.accept(accumulator.getSum()), true);
        confirmAction.enabledProperty().set(false);

        entity.setCancelAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose, true))
                .setConfirmAction(confirmAction);
        entity.enabledMainButtonProperty().bind(confirmAction.enabledProperty());
        // Gives the accumulator the same consumer, so its own main-button path delivers the value
        // as confirm does.
        accumulator.setOnMainButtonAction(consumer);

        // The listener gets the display string and the numeric value; only the number is
        // validated. No initial refresh is triggered here, so confirm stays disabled until the
        // first input arrives.
        accumulator.setListener((s, aLong) -> {
            entity.getInput().set(s);
            confirmAction.enabledProperty().set(validator.test(aLong));
        });
        return entity;
    }

    /**
     * Common Wi-Fi form: fixed Wi-Fi error caption and image, the given description, and one Got
     * it button.
     */
    private static SimpleDialogEntity getBaseWiFiDialog(String description, Runnable action) {
        return getSimpleDialogEntity(description, action, V.L("Settings.WiFi.ErrorCaption"), DialogImage.WIFI_ALERT_WHITE);
    }

    /**
     * Shared one-button layout. No style is set, so the dialog keeps SimpleDialogInfo's default
     * style, and only a left Got it action runs the callback.
     */
    private static SimpleDialogEntity getSimpleDialogEntity(String description, Runnable action, String title, DialogImage image) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(image)
                .setCaption(title)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), action));
    }

    /**
     * Its button runs a no-op, so pressing Thanks triggers no server-side code.
     */
    public static SimpleDialogEntity successChangeCashNumberAfterShiftOpening() {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.SUCCESSFUL)
                .setImage(DialogImage.OK)
                .setCaption(V.L("Settings.AboutDevice.CashNumber.Changed"))
                .setDescription(V.L("Settings.AboutDevice.ChangeApplyAfterOpenShift")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Thanks")).setSkin(UISkins.BUTTON_BLUE), () -> {}));
    }

    /**
     * Puts the warning in the caption, with no description. The standalone variant below uses
     * information plus description instead.
     */
    public static SimpleDialogEntity warnDisconnectFromKabinet(Runnable onDisconnect, Runnable onCancel) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.BAD)
                .setCaption(V.L("Settings.Kabinet.WarnDisconnect")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Disconnect")).setSkin(UISkins.BUTTON_BLUE), onDisconnect));
    }

    /**
     * Same buttons as warnDisconnectFromKabinet, but with heading and detail texts for the
     * standalone case.
     */
    public static SimpleDialogEntity warnDisconnectFromKabinetStandalone(Runnable onDisconnect, Runnable onCancel) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.BAD)
                .setInformation(V.L("Settings.Kabinet.WarnDisconnectStandalone"))
                .setDescription(V.L("Settings.Kabinet.UnableToWorkStandalone")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Disconnect")).setSkin(UISkins.BUTTON_BLUE), onDisconnect));
    }

    /**
     * Differs from successDisconnectStandalone only in the button label, Thanks versus Exit.
     */
    public static SimpleDialogEntity successDisconnect(Runnable action) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.SUCCESSFUL)
                .setImage(DialogImage.OK)
                .setCaption(V.L("Settings.Kabinet.Disconnected")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Thanks")).setSkin(UISkins.BUTTON_BLUE), action));
    }

    public static SimpleDialogEntity successDisconnectStandalone(Runnable action) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.SUCCESSFUL)
                .setImage(DialogImage.OK)
                .setCaption(V.L("Settings.Kabinet.Disconnected")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Exit")).setSkin(UISkins.BUTTON_BLUE), action));
    }

    /**
     * The left Got it button runs onActionLeft and the right Go to button runs onActionRight;
     * neither has a skin set.
     */
    public static SimpleDialogEntity getChangeStoreDetails(Runnable onActionLeft, Runnable onActionRight) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.FN)
                .setStyle(DialogStyle.WARNING)
                .setInformation(V.L("Settings.KKT.ChangeStoreDetails")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onActionLeft))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GoTo")), onActionRight));
    }

    /**
     * Tare from a connected scale. The ScalesAccumulator pushes readings to the listener, which
     * updates the zero flag, the displayed weight and the input text. Confirm passes the
     * accumulator's weight at the time of pressing and stays disabled until a positive reading
     * arrives.
     */
    public static ScalesWeightDialogEntity inputTareFromScales(Consumer<Long> consumer, Runnable onZero, Runnable onManual, Runnable onClose) {
        ScalesAccumulator accumulator = new ScalesAccumulator();

        ScalesDialogInfo info = new ScalesDialogInfo();
        // "-tare" is appended as an extra style for the tare variant of the scales dialog; the
        // manual tare dialog uses the same value.
        info.setAdditionalStyle("-tare");
        info.setBottomCaption(V.L("Settings.Scales.TareWeight"));
        ScalesWeightDialogEntity result = new ScalesWeightDialogEntity(info, accumulator);
        // The zero action is installed only when onZero is given; otherwise null is set
        // explicitly.
        result.setZeroAction(onZero != null ? new DialogServerAction(new DialogActionInfo(), onZero, false) : null);

        DialogServerAction action = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")).setSkin(UISkins.BUTTON_BLUE),
                () -> consumer.accept(accumulator.getWeight()), false);
        // Disabled at creation, so confirm cannot send a weight before the first reading.
        action.setEnabledInner(false);
        VikiProperty<Boolean> operationEnabledProperty = action.enabledProperty();

        // The displayed weight is the raw reading divided by 1000, for example 1250 is shown as
        // 1.25. The raw long is what gets compared and sent to the consumer.
        accumulator.setListener((s, weightInfo) -> {
            result.getZeroProperty().set(weightInfo.isZero());
            long weight = weightInfo.getWeight();
            result.getWeightProperty().set(weight / 1000d);
            result.getInput().set(s);
            // Guard against enabledProperty returning null; in that case the listener still
            // updates the display but leaves enablement alone.
            if (operationEnabledProperty != null) {
                // Zero or negative readings keep confirm disabled.
                operationEnabledProperty.set(weight > 0);
            }
        });

        // Switching to manual entry is always offered here, even when onManual is null.
        result.setSwitchAction(new DialogServerAction(new DialogActionInfo().setText(V.L("Common.Buttons.Manual")), onManual, false));
        result.setConfirmAction(action);
        // Cancel has a null DialogActionInfo and only runs onClose.
        result.setCancelAction(new DialogServerAction(null, onClose));
        return result;
    }

    /**
     * Manual tare entry on a numeric pad. The accumulator works with the quantity scale's number
     * of fraction digits. Confirm is enabled only for a positive value that is a whole multiple of
     * 0.001. The switch back to the scale is optional.
     */
    public static ManualWeightDialogEntity inputTareManual(Consumer<Long> consumer, Runnable onScales, Runnable onClose) {
        // The number of decimal places comes from the quantity scale and is used both to build the
        // accumulator and in the check below.
        final int fractionCount = BigDecimalConverter.getQuantityScale();
        NumericAccumulator accumulator = new NumericAccumulator(fractionCount);

        ScalesDialogInfo info = new ScalesDialogInfo();
        info.setAdditionalStyle("-tare");
        info.setBottomCaption(V.L("Settings.Scales.TareWeight"));
        ManualWeightDialogEntity result = new ManualWeightDialogEntity(info, accumulator);

        DialogServerAction action = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")).setSkin(UISkins.BUTTON_BLUE),
                () -> consumer.accept(accumulator.getSum()), false);
        action.setEnabledInner(false);
        VikiProperty<Boolean> operationEnabledProperty = action.enabledProperty();

        accumulator.setListener((s, weight) -> {
            // The display always scales the raw value by 0.001, for example 1250 is shown as 1.25.
            result.getWeight().set(weight * 0.001d);
            result.getInput().set(s);
            if (operationEnabledProperty != null) {
                // Turns the raw long into a decimal with fractionCount places, rounding half up.
                // For example, with fractionCount 3, weight 1250 gives 1.250.
                BigDecimal amount = BigDecimal.valueOf(weight).divide(BigDecimal.valueOf(Math.pow(10, fractionCount)), fractionCount, RoundingMode.HALF_UP);
                // BigDecimal.valueOf(double) goes through Double.toString, so this is exactly
                // 0.001 and not the binary approximation the constructor would give.
                BigDecimal p = BigDecimal.valueOf(0.001D);
                // Rejects values finer than 0.001. With fractionCount 4, weight 12345 gives
                // 1.2345, whose remainder against 0.001 is 0.0005, so confirm is disabled; 12340
                // gives 1.2340 with remainder 0, so confirm is enabled.
                operationEnabledProperty.set(weight > 0 && amount.divideAndRemainder(p)[1].compareTo(BigDecimal.ZERO) == 0);
            }
        });

        // Without a scale callback no switch button is installed, so the dialog offers manual
        // entry only.
        if (onScales != null) {
            result.setSwitchAction(new DialogServerAction(new DialogActionInfo().setText(V.L("Common.Buttons.Scales")), onScales, false));
        }

        result.setConfirmAction(action);
        result.setCancelAction(new DialogServerAction(null, onClose));
        return result;
    }

    /**
     * Cancel runs a no-op; the red skin on Delete marks the destructive choice.
     */
    public static SimpleDialogEntity warnConfirmDeleteTare(String description, Runnable onConfirm) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.PLATE)
                .setCaption(V.L("Settings.Scales.DeleteTare"))
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), () -> {}))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Delete")).setSkin(UISkins.BUTTON_RED), onConfirm));
    }

    /**
     * Same layout as alertScalesSearch, but the caller supplies the caption and description.
     */
    public static SimpleDialogEntity getErrorScales(String title, String description, Runnable action) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.SCALES_NOT_FOUND)
                .setCaption(title)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), action));
    }

    /**
     * Differs from alertHaveNotSupportedImportFiles only in the information text key.
     */
    public static SimpleDialogEntity alertHaveNotSupportedFiles(Runnable onNotNow) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.USB_STORAGE_WHITE)
                .setInformation(V.L("Import.Tiles.NoSupportedFiles")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onNotNow));
    }

    public static SimpleDialogEntity alertHaveNotSupportedImportFiles(Runnable onNotNow) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.USB_STORAGE_WHITE)
                .setInformation(V.L("Settings.SelectFile.NoSearchFileError")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onNotNow));
    }

    /**
     * Uses AssignHotKeyDialogEntity so a key captured by the dialog reaches onHotKey; the only
     * button is Cancel.
     */
    public static SimpleDialogEntity assignKeyCodeDialog(String information, Runnable onClose, Consumer<HotKey> onHotKey) {
        AssignHotKeyDialogEntity dialog = new AssignHotKeyDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setInformation(information));
        dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose));
        dialog.setAssignConsumer(onHotKey);
        return dialog;
    }

    /**
     * The text names the payment type's close-check description when one is given, and uses a
     * generic new-key text when paymentType is null. The extra false constructor argument is
     * passed through to AssignHotKeyDialogEntity as is.
     */
    public static SimpleDialogEntity assignFKeyCodeDialog(PaymentTypeHotKey paymentType, Runnable onClose, Consumer<HotKey> onHotKey) {
        AssignHotKeyDialogEntity dialog = new AssignHotKeyDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setInformation(paymentType != null
                        ? V.L("Settings.SaleRules.CloseCheck.AssignKeyCode", paymentType.getCloseCheckDescription())
                        : V.L("Settings.SaleRules.CloseCheck.AssignKeyCode.New")),
                false);
        dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose));
        dialog.setAssignConsumer(onHotKey);
        return dialog;
    }

    /**
     * General confirmation. The caller chooses the image and the confirm label; Cancel is always
     * on the left and the confirm button is blue on the right.
     */
    public static SimpleDialogEntity warnConfirmation(DialogImage image, String confirmText, String title, String description,
                                                      Runnable onConfirm, Runnable onCancel) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(image)
                .setInformation(title)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(confirmText).setSkin(UISkins.BUTTON_BLUE), onConfirm));

    }

    /**
     * Passes false as the third argument to all three actions, unlike most dialogs in this class,
     * which use the two-argument DialogServerAction.
     */
    public static SimpleDialogEntity warnPrinterConnected(String title, String description, String leftText, String rightText,
                                                          Runnable leftAction, Runnable rightAction, Runnable cancelAction) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.PRINTER)
                .setInformation(title)
                .setDescription(description))
                .setCloseAction(new DialogServerAction(new DialogActionInfo(), cancelAction, false))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(leftText), leftAction, false))
                .setRightAction(new DialogServerAction(new DialogActionInfo(rightText).setSkin(UISkins.BUTTON_BLUE), rightAction, false));
    }

    /**
     * qrCode may be raw PNG bytes or a Base64 string; either way it is shown as a 350 by 350 PNG
     * data URI. If it is null or neither form, the image stays null.
     */
    public static SimpleDialogEntity getAlreadyExistsQRCode(String title, String description, Object qrCode, Runnable onCancel,
                                                            Runnable onSave, Runnable onRepeat) {
        ImageContent imageContent = null;
        // The byte[] and string checks are separate ifs, not if/else. For a byte array, toString
        // gives the array's identity text, which contains characters outside the Base64 alphabet,
        // so the byte branch's result is kept.
        if (qrCode != null) {
            if (qrCode instanceof byte[]) {
                byte[] bytes = (byte[]) qrCode;
                imageContent = new ImageContent("data:image/png;base64," + Base64.encodeBase64String(bytes), 350, 350);
            }
            if (Base64.isBase64(qrCode.toString())) {
                imageContent = new ImageContent("data:image/png;base64," + qrCode, 350, 350);
            }

        }
        // Cancel, Save and Repeat request are the close, left and right actions, all created with
        // false as the third argument.
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImageContent(imageContent)
                .setInformation(title)
                .setDescription(description))
                .setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel, false))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Save")), onSave, false))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.RepeatRequest")).setSkin(UISkins.BUTTON_BLUE), onRepeat, false));
    }

    /**
     * Encodes the image to PNG in memory and embeds it as a data URI at its own width and height.
     */
    public static SimpleDialogEntity getLogoDialog(BufferedImage image, Runnable onPrint, Runnable onComplete) {
        ImageContent imageContent = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(image, "png", baos);
            byte[] bytes = baos.toByteArray();
            imageContent = new ImageContent("data:image/png;base64," + Base64.encodeBase64String(bytes), image.getWidth(), image.getHeight());
        } catch (Exception ignore) {
        }
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.SUCCESSFUL)
                .setImageContent(imageContent)
                .setCaption(V.L("Settings.SaleRules.PutLogo.Complete")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.PrintBarcode")), onPrint))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")).setSkin(UISkins.BUTTON_BLUE), onComplete));
    }

    /**
     * Uses the ALERT style with the scan image; a single Got it button runs onGotIt.
     */
    public static SimpleDialogEntity scannerError(String information, String description, Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.SCAN)
                .setStyle(DialogStyle.ALERT)
                .setInformation(information)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }

    /**
     * Close uses the one-argument DialogServerAction constructor. The two choices, loading from a
     * flash drive or using the current config, are on the left and right with no skin.
     */
    public static SimpleDialogEntity vpnSelectDialog(Runnable onClose, Runnable fromFlash, Runnable useCurrent) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BAD)
                .setStyle(DialogStyle.WARNING)
                .setCaption(V.L("Settings.VPN.Options"))
                .setDescription(V.L("Settings.VPN.Options.Question")))
                .setCloseAction(new DialogServerAction(onClose))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.FromFlash")), fromFlash))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.UseCurrentConfig")), useCurrent));
    }

    /**
     * Passes null as the starting text. Keystrokes are limited to 15 characters and filtered by
     * the partial-key pattern, while the full 15-character pattern decides whether Apply is
     * enabled and what the accumulator may apply.
     */
    public static InputDialogEntity inputActivationKey(Consumer<String> consumer, Runnable onClose) {
        return getBaseSettingsDialogWithCustomizeAction(V.L("Settings.AboutDevice.Licenses.ActivationKey"), null,
                null, V.L("Common.Buttons.Apply"),
                new KeyboardAccumulator(consumer)
                        .setMaxLength(LICENSE_KEY_SIZE)
                        .setInputValidator(InputValidator.of((Predicate<String>) LICENSE_KEY_INPUT_VALIDATOR::valid)),
                LICENSE_KEY_VALIDATOR::valid, onClose);
    }

    /**
     * Fill on the right is blue and runs onFix; Skip on the left runs onSkip.
     */
    public static SimpleDialogEntity warnAgentInvalid(String description, Runnable onSkip, Runnable onFix) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BAD)
                .setStyle(DialogStyle.WARNING)
                .setInformation(V.L("Settings.SaleRules.Agent.Invalid"))
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), onSkip))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Fill")).setSkin(UISkins.BUTTON_BLUE), onFix));
    }

    /**
     * Here the left Change mind button is the blue one, so backing out is emphasized and Continue,
     * which runs onIgnore, is plain.
     */
    public static SimpleDialogEntity alertFoodService(DialogImage image, String caption, String description, Runnable onCancel, Runnable onIgnore) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(image)
                .setStyle(DialogStyle.WARNING)
                .setCaption(caption)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo()
                        .setText(V.L("Common.Buttons.ChangeMind"))
                        .setSkin(UISkins.BUTTON_BLUE), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo()
                        .setText(V.L("Common.Buttons.Continue")), onIgnore));
    }

    /**
     * The log id goes into the caption field, next to the caller's title and description; one
     * Continue button runs onContinue.
     */
    public static SimpleDialogEntity requestLodIdComplete(String logId, String title, String description, Runnable onContinue) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.OK)
                .setStyle(DialogStyle.SUCCESSFUL)
                .setInformation(title)
                .setDescription(description)
                .setCaption(logId))
                .setLeftAction(new DialogServerAction(new DialogActionInfo().setText(V.L("Common.Buttons.Continue")), onContinue));
    }

    /**
     * Close runs onCancel. The left button saves the log locally through onSaveOnly and the blue
     * right button repeats the request through onRepeat.
     */
    public static SimpleDialogEntity requestLodIdWarning(String title, String description, Runnable onSaveOnly, Runnable onRepeat,
                                                         Runnable onCancel) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BAD)
                .setStyle(DialogStyle.WARNING)
                .setInformation(title)
                .setDescription(description))
                .setCloseAction(new DialogServerAction(onCancel))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.SaveLog.Local")), onSaveOnly))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")).setSkin(UISkins.BUTTON_BLUE), onRepeat));
    }

    /**
     * Cancel is the blue, emphasized button and Confirm is plain, the reverse of warnConfirmation.
     */
    public static SimpleDialogEntity warnTurnOnKonturMarket(String description, Runnable onConfirm, Runnable onCancel) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BAD)
                .setStyle(DialogStyle.WARNING)
                .setInformation(V.L("Settings.KonturMarket.TurnOn.Caption"))
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")).setSkin(UISkins.BUTTON_BLUE), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")), onConfirm));
    }

    /**
     * With onFixIt, the left button reads Cancel and a blue Fix button is added on the right.
     * Without it, the left button reads Got it and is the only one. onGotIt runs from the left
     * button in both cases.
     */
    public static SimpleDialogEntity taxCorrectionWarning(String caption, String description, Runnable onGotIt, Runnable onFixIt) {
        SimpleDialogEntity dialog = new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.PRINTER)
                .setStyle(DialogStyle.WARNING)
                .setCaption(caption)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(onFixIt != null ?
                        V.L("Common.Buttons.Cancel") : V.L("Common.Buttons.GotIt")), onGotIt));

        if (onFixIt != null) {
            dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Fix")).setSkin(UISkins.BUTTON_BLUE), onFixIt));
        }
        return dialog;
    }

    /**
     * The warning text includes size. The checkbox starts at print and reports each change to
     * printListener. Skip, Execute and close run onIgnore, onFix and onClose.
     */
    public static SimpleDialogEntity taxCorrectionConfirmation(int size, boolean print,
                                                               Consumer<Boolean> printListener,
                                                               Runnable onIgnore, Runnable onFix, Runnable onClose) {
        SimpleDialogEntity result = new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.PRINTER)
                .setStyle(DialogStyle.WARNING)
                .setCaption(V.L("Dialogs.Attention"))
                .setInformation(V.L("Settings.TaxCorrection.Register.Warning", size))
                .setDescription(V.L("Settings.TaxCorrection.Register.Hint"))
                .setCheckBoxText(V.L("Settings.TaxCorrection.Register.Print"))
                .setAdditionalStyle("-tax-correction"))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Settings.TaxCorrection.Register.Skip")), onIgnore))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Execute")).setSkin(UISkins.BUTTON_BLUE), onFix))
                .setCloseAction(new DialogServerAction(new DialogActionInfo(), onClose));
        // The initial value is set before the server listener is attached, so setting it here is
        // not reported to printListener by any listener set in this method.
        result.getCheckBox().set(print);
        result.getCheckBox().setServerListener(printListener);
        return result;
    }

    /**
     * Same button logic as taxCorrectionWarning: the left label depends on whether onFixIt is
     * given, and the Fix button appears only when it is.
     */
    public static SimpleDialogEntity esmInitializedWarning(String caption, String description, Runnable onGotIt,
                                                           Runnable onFixIt) {
        SimpleDialogEntity dialog = new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.PRINTER)
                .setStyle(DialogStyle.WARNING)
                .setCaption(caption)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(onFixIt != null ?
                        V.L("Common.Buttons.Cancel") : V.L("Common.Buttons.GotIt")), onGotIt));

        if (onFixIt != null) {
            dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Fix")).setSkin(UISkins.BUTTON_BLUE), onFixIt));
        }
        return dialog;
    }
}
