/*
 * Builds the dialogs shown for printer and fiscal-device events, such as errors, running out of
 * paper, wrong time, receipt registration failures and a ready notice. Every method is static and
 * keeps no state: it fills a SimpleDialogInfo with image, style and texts, wraps it in a
 * SimpleDialogEntity, and binds the caller's Runnables to the left and right buttons through
 * DialogServerAction. Texts come from V.L calls with fixed keys, from caller-supplied strings, or
 * in one case from a literal. Some methods delegate to DialogsCommons.getSimplePrinterErrorDialog
 * or to getFiscalAlertDialog in this class, and three add a button only when its Runnable is
 * non-null.
 */
package ru.vallera.viki.gwt.dialogs.collection;

import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;

public class DialogsFiscal {

    /**
     * The caller's message becomes the description under a fixed caption; Cancel on the left gets
     * the blue skin, while Repeat on the right keeps the default skin.
     */
    public static SimpleDialogEntity alertCheckNotValid(String message, Runnable onCancel, Runnable onRepeat) {
        SimpleDialogInfo dialogInfo = new SimpleDialogInfo()
                .setImage(DialogImage.PRINTER)
                .setCaption(V.L("Purchase.ErrorOnPurchaseRegistration"))
                .setDescription(message);
        return new SimpleDialogEntity(dialogInfo)
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")).setSkin(UISkins.BUTTON_BLUE), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")), onRepeat));
    }

    /**
     * actTitle becomes the button caption (third argument to the helper) even though it follows
     * onRepeat in this method's parameter list, so callers must keep the two in this order.
     */
    public static SimpleDialogEntity alertFiscalOutOfPaper(Runnable onRepeat, String actTitle) {
        return DialogsCommons.getSimplePrinterErrorDialog(
                V.L("Devices.Printer.PaperIsOver"),
                V.L("Devices.Printer.FillPaper"),
                actTitle,
                onRepeat
        );
    }

    /**
     * Routes through the same printer-error helper with fixed texts, and its single button runs
     * onFix.
     */
    public static SimpleDialogEntity alertFiscalShiftIsOver(Runnable onFix) {
        return DialogsCommons.getSimplePrinterErrorDialog(
                V.L("Dialogs.Error"),
                V.L("Forbidden.CloseShiftToSyncTime"),
                V.L("Common.Buttons.Fix"),
                onFix
        );
    }

    /**
     * The OFFICERS image and WARNING style wrap caller-supplied texts; the blue ChangeMind button
     * runs onCancel, and Continue runs onIgnore.
     */
    public static SimpleDialogEntity alertPrintType(String caption, String description, Runnable onCancel, Runnable onIgnore) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.OFFICERS)
                .setStyle(DialogStyle.WARNING)
                .setCaption(caption)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo().setText(V.L("Common.Buttons.ChangeMind")).setSkin(UISkins.BUTTON_BLUE),
                        onCancel))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo().setText(V.L("Common.Buttons.Continue")),
                        onIgnore));
    }

    /**
     * Delegates with an empty description, so only the caption and the two buttons show;
     * standalone picks the left button's caption in getFiscalAlertDialog.
     */
    public static SimpleDialogEntity alertFiscalNotConnected(Runnable onReload, Runnable onReturn, boolean standalone) {
        return getFiscalAlertDialog(V.L("Devices.Printer.PrinterIsNotConnected"), "", onReload, onReturn, standalone);
    }

    /**
     * Unlike the other printer dialogs, the caller also supplies the only button's caption.
     */
    public static SimpleDialogEntity alertSimpleFiscalError(String message, String buttonCaption, Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.PRINTER)
                .setCaption(V.L("Devices.Printer.ErrorWithPrinter"))
                .setDescription(message))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(buttonCaption),
                        onGotIt));
    }

    /**
     * Shares getFiscalAlertDialog with alertFiscalNotConnected and differs only in caption and in
     * passing the caller's message as the description.
     */
    public static SimpleDialogEntity alertFiscalError(String message, Runnable onReload, Runnable onReturn, boolean standalone) {
        return getFiscalAlertDialog(V.L("Devices.Printer.ErrorWithPrinter"), message, onReload, onReturn, standalone);
    }

    /**
     * Both buttons are optional; with both Runnables null the entity has no left or right action
     * at all.
     */
    public static SimpleDialogEntity alertPurchaseDefer(String message, Runnable onGotIt, Runnable onRepeat) {
        SimpleDialogEntity entity = new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BAD)
                .setCaption(V.L("Purchase.Defer.PrintError"))
                .setDescription(message));

        // When set, GotIt always sits on the left, whether or not Repeat is present.
        if (onGotIt != null) {
            entity.setLeftAction(new DialogServerAction(
                    new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                    onGotIt));
        }

        // When set, Repeat goes on the right; for example onGotIt null and onRepeat set gives a
        // dialog with only the right button.
        if (onRepeat != null) {
            entity.setRightAction(new DialogServerAction(
                    new DialogActionInfo(V.L("Common.Buttons.Repeat")),
                    onRepeat));
        }

        return entity;
    }

    /**
     * The button layout is the mirror of alertEgaisSendPurchaseError: here Repeat is on the left
     * and CancelReceipt is on the right.
     */
    public static SimpleDialogEntity alertPurchaseRegistrationError(String message, Runnable onCancel, Runnable onReturn) {
        SimpleDialogEntity entity = new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.PRINTER)
                .setCaption(V.L("Purchase.ErrorOnPurchaseRegistration"))
                .setDescription(message));

        // Despite the parameter name, the Repeat caption is bound to onReturn.
        if (onReturn != null) {
            entity.setLeftAction(new DialogServerAction(
                    new DialogActionInfo(V.L("Common.Buttons.Repeat")),
                    onReturn));
        }

        // CancelReceipt gets the blue skin here, but in alertEgaisSendPurchaseError it keeps the
        // default skin.
        if (onCancel != null) {
            entity.setRightAction(new DialogServerAction(
                    new DialogActionInfo(V.L("Common.Buttons.CancelReceipt")).setSkin(UISkins.BUTTON_BLUE),
                    onCancel));
        }

        return entity;
    }

    /**
     * Uses the ALCO image; each button is added only when its Runnable is non-null.
     */
    public static SimpleDialogEntity alertEgaisSendPurchaseError(String message, Runnable onCancel, Runnable onReturn) {
        SimpleDialogEntity entity = new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.ALCO)
                .setCaption(V.L("EGAIS_SEND_ERROR"))
                .setDescription(message));

        // In this dialog CancelReceipt takes the left slot and Repeat takes the right.
        if (onCancel != null) {
            entity.setLeftAction(new DialogServerAction(
                    new DialogActionInfo(V.L("Common.Buttons.CancelReceipt")),
                    onCancel));
        }

        if (onReturn != null) {
            entity.setRightAction(new DialogServerAction(
                    new DialogActionInfo(V.L("Common.Buttons.Repeat")),
                    onReturn));
        }

        return entity;
    }

    /**
     * Fills three text slots (caption, information, description); GotIt runs onCancel, and the
     * send button's caption comes from the caller with the blue skin.
     */
    public static SimpleDialogEntity alertCynelinStartKeyRequired(String title, String information, String description, String sendCaption, Runnable onCancel, Runnable onSend) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.CYNELIN_KEY)
                .setCaption(title)
                .setInformation(information)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                        onCancel))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo(sendCaption).setSkin(UISkins.BUTTON_BLUE),
                        onSend));
    }

    /**
     * Sets no caption: the literal goes into the information slot with ALERT style, and only one
     * button is offered.
     */
    public static SimpleDialogEntity alertCurrentFNReport(String description, Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.ALERT)
                .setImage(DialogImage.PRINTER)
                .setInformation("Ошибка печати документа")
                .setDescription(description))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                        onGotIt));

    }

    /**
     * Shows the SUCCESSFUL style with a caption only; Continue runs onAction.
     */
    public static SimpleDialogEntity successFiscalIsConnected(Runnable onAction) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.SUCCESSFUL)
                .setImage(DialogImage.PRINTER)
                .setCaption(V.L("Devices.Printer.PrinterIsReady")))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Continue")),
                        onAction));
    }

    /**
     * Shared layout for the not-connected and generic printer errors. standalone chooses the left
     * caption, for example true gives the SoftRestart key and false gives Restart, and either way
     * that button runs onReload while Repeat runs onReturn.
     */
    public static SimpleDialogEntity getFiscalAlertDialog(String caption, String description, Runnable onReload, Runnable onReturn, boolean standalone) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.PRINTER)
                .setCaption(caption)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(standalone ? V.L("Common.Buttons.SoftRestart") : V.L("Common.Buttons.Restart")),
                        onReload))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Repeat")),
                        onReturn));
    }

    /**
     * titleId is placed in the caption as given, without passing through V.L, and message fills
     * the information slot rather than the description.
     */
    public static SimpleDialogEntity alertOperationLocked(String titleId, String message, Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.PRINTER)
                .setStyle(DialogStyle.WARNING)
                .setCaption(titleId)
                .setInformation(message))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                        onGotIt));
    }

    /**
     * title goes into the information slot, not the caption, so this dialog has no caption.
     */
    public static SimpleDialogEntity alertUpdateFirmware(String title, String description, Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.PRINTER)
                .setStyle(DialogStyle.ALERT)
                .setInformation(title)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                        onGotIt));
    }

    /**
     * The confirm button's text comes from the caller with the blue skin, while Cancel runs
     * onClose.
     */
    public static SimpleDialogEntity alertWrongTime(String description, Runnable onClose, String confirmText, Runnable onConfirm) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.ALERT)
                .setImage(DialogImage.PRINTER)
                .setInformation(V.L("Devices.Printer.WrongTime"))
                .setDescription(description))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Cancel")),
                        onClose))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo(confirmText)
                        .setSkin(UISkins.BUTTON_BLUE),
                        onConfirm));
    }

    /**
     * Always shows the SoftRestart caption, unlike getFiscalAlertDialog, which chooses by
     * standalone; here Repeat on the right gets the blue skin.
     */
    public static SimpleDialogEntity alertRestartOrRepeat(String description, Runnable onRestart, Runnable onRepeat) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.ALERT)
                .setImage(DialogImage.PRINTER)
                .setCaption(V.L("Devices.Printer.ErrorWithPrinter"))
                .setDescription(description))
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.SoftRestart")),
                        onRestart))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Repeat")).setSkin(UISkins.BUTTON_BLUE),
                        onRepeat));
    }
}
