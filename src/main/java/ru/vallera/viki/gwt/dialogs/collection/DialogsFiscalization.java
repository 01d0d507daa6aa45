/*
 * Each public static method builds a fresh SimpleDialogEntity for fiscal storage and printer tasks
 * such as archive closing, tech reset and registration. It fills a SimpleDialogInfo through
 * chained setters for style, image and caption, information or description text, then attaches one
 * or two DialogServerAction buttons that run the caller's Runnable callbacks. No state is shared
 * between methods, and the callers decide what happens after a button is pressed. Most
 * confirmations put Cancel on the left and the forward or destructive action on the right, but
 * warnRegistration and alertChangeProperties reverse that order. Only warningENVD adds behaviour
 * after construction, tying a checkbox to the Continue button's visibility.
 */
package ru.vallera.viki.gwt.dialogs.collection;

import static ru.vallera.viki.gwt.core.client.dto.DialogImage.FN;
import static ru.vallera.viki.gwt.core.client.dto.DialogImage.OFFICERS;
import static ru.vallera.viki.gwt.core.client.dto.DialogImage.PRINTER;
import static ru.vallera.viki.gwt.core.client.dto.DialogStyle.ALERT;
import static ru.vallera.viki.gwt.core.client.dto.DialogStyle.SUCCESSFUL;
import static ru.vallera.viki.gwt.core.client.dto.DialogStyle.WARNING;
import static ru.vallera.viki.gwt.core.client.dto.UISkins.BUTTON_BLUE;
import static ru.vallera.viki.gwt.core.client.dto.UISkins.BUTTON_RED;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import ru.vallera.utils.CSStringUtils;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;

/** Фабрика диалогов по фискализации: подтверждение, предупреждение, сообщение об ошибке. */
public class DialogsFiscalization {

    /**
     * Success dialog whose only button is a blue SwitchOff on the left that runs switchOff, so the
     * caller's switchOff callback is the only way this dialog leads on.
     */
    public static SimpleDialogEntity successClosingFNWithSwitchOff(Runnable switchOff) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(SUCCESSFUL)
                .setImage(FN)
                .setCaption(V.L("Settings.Printer.FNArchiveClosedSuccessfully"))
                .setDescription(V.L("Settings.Printer.FNArchiveSwitchOffCash")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.SwitchOff")).setSkin(BUTTON_BLUE), switchOff));
    }

    /**
     * Sets only the caption and one GotIt button, with no style or image, so the look comes from
     * whatever defaults SimpleDialogInfo has.
     */
    public static SimpleDialogEntity alertSimple(String caption, Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setCaption(caption))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }

    /**
     * Delegates to the three-argument overload with the fixed
     * "Settings.Printer.FNArchiveNotClosed" key as title; the single String here is the message,
     * so a caller passing a title gets it shown as the description.
     */
    public static SimpleDialogEntity alertClosingFN(Runnable onGotIt, String message) {
        return alertClosingFN(onGotIt, V.L("Settings.Printer.FNArchiveNotClosed"), message);
    }

    /**
     * Warning dialog with the caller's title as caption and message as description, and a single
     * GotIt button on the left running onGotIt.
     */
    public static SimpleDialogEntity alertClosingFN(Runnable onGotIt, String title, String message) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(WARNING)
                .setImage(FN)
                .setCaption(title)
                .setDescription(message))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }

    /**
     * Unlike alertClosingFN, the message comes before the callback, and the fixed text goes to
     * information rather than caption, under ALERT style with the PRINTER image.
     */
    public static SimpleDialogEntity alertSetTime(String message, Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(ALERT)
                .setImage(PRINTER)
                .setInformation(V.L("Settings.Printer.SetTimeError"))
                .setDescription(message))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }

    /**
     * Cancel on the left runs onCancel; the red Confirm on the right runs onContinue.
     */
    public static SimpleDialogEntity warnClosingFN(Runnable onCancel, Runnable onContinue) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(WARNING)
                .setImage(FN)
                .setCaption(V.L("Settings.Printer.FNArchiveWillBeClosed")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")).setSkin(BUTTON_RED), onContinue));
    }

    /**
     * Takes the action callback first and onCancel second, the opposite order to warnClosingFN, so
     * swapping them would make Cancel close the archive.
     */
    public static SimpleDialogEntity warnClosingFNConfirm(Runnable onCloseFN, Runnable onCancel) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(WARNING)
                .setImage(FN)
                .setInformation(V.L("Settings.Printer.CloseFN.NeedTurnOff")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.CloseFN")).setSkin(BUTTON_RED), onCloseFN));
    }

    /**
     * Same two-button layout as the other warnings, but the Connect button uses the blue skin
     * instead of red.
     */
    public static SimpleDialogEntity connectVikiPrint(Runnable onCancel, Runnable onContinue) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(WARNING)
                .setImage(PRINTER)
                .setInformation(V.L("Settings.Printer.Connect.Caption"))
                .setDescription(V.L("Settings.Printer.Connect.Description")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Connect")).setSkin(BUTTON_BLUE), onContinue));
    }


    /**
     * Red Continue on the right runs onContinue; Cancel on the left runs onCancel.
     */
    public static SimpleDialogEntity warnClearFNArchive(Runnable onCancel, Runnable onContinue) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(WARNING)
                .setImage(FN)
                .setCaption(V.L("Settings.Printer.FNArchiveWillBeCleared")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Continue")).setSkin(BUTTON_RED), onContinue));
    }

    /**
     * No style is set, so only the FN image and two fixed texts set this alert apart.
     */
    public static SimpleDialogEntity alertArchiveIsClosed(Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(FN)
                .setCaption(V.L("Settings.Printer.CloseFN.ArchiveClosed"))
                .setDescription(V.L("Settings.Printer.CloseFN.NeedExchange")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }

    /**
     * Single-button alert with fixed caption and no style; GotIt sits on the left.
     */
    public static SimpleDialogEntity alertFNArchive(Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(FN)
                .setCaption(V.L("Settings.Printer.FNArchiveClearUnsuccessful")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }

    /**
     * The only button, GotIt, is set as the right action with no left action, unlike most
     * single-button dialogs here.
     */
    public static SimpleDialogEntity alertTechReset(Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(PRINTER)
                .setCaption(V.L("Settings.Printer.TechReset.NotFinished")))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }

    /**
     * First tech-reset step, using the "KKTReset.Information" key; red Execute runs onContinue.
     */
    public static SimpleDialogEntity warnTechReset(Runnable onCancel, Runnable onContinue) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(PRINTER)
                .setStyle(WARNING)
                .setInformation(V.L("Settings.Printer.KKTReset.Information")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Execute")).setSkin(BUTTON_RED), onContinue));
    }

    /**
     * Second step with the action callback first and onCancel second, the reverse of
     * warnTechReset's parameters.
     */
    public static SimpleDialogEntity warnTechResetConfirm(Runnable onReset, Runnable onCancel) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(PRINTER)
                .setStyle(WARNING)
                .setInformation(V.L("Settings.Printer.KKTReset.Confirmation")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")).setSkin(BUTTON_RED), onReset));
    }

    /**
     * Same layout as warnTechResetConfirm but shows the "TechReset.Confirmation" key, not the
     * "KKTReset" one.
     */
    public static SimpleDialogEntity warnClearSettingConfirm(Runnable onClear, Runnable onCancel) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(PRINTER)
                .setStyle(WARNING)
                .setInformation(V.L("Settings.Printer.TechReset.Confirmation")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")).setSkin(BUTTON_RED), onClear));
    }

    /**
     * The again flag picks the caption key: true gives
     * "Settings.Printer.ReRegistrationUnsuccessful", false gives
     * "Settings.Printer.RegistrationUnsuccessful"; the caller's description follows it.
     */
    public static SimpleDialogEntity alertRegistration(Runnable onGotIt, String description, boolean again) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(PRINTER)
                .setCaption(again ? V.L("Settings.Printer.ReRegistrationUnsuccessful") : V.L("Settings.Printer.RegistrationUnsuccessful"))
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }

    /**
     * Same again switch as alertRegistration, choosing between the re-registration and
     * registration success captions; a blue Thanks button runs onThanks.
     */
    public static SimpleDialogEntity successRegistration(Runnable onThanks, boolean again) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(PRINTER)
                .setStyle(SUCCESSFUL)
                .setCaption(again ? V.L("Settings.Printer.ReRegistrationSuccessful") : V.L("Settings.Printer.RegistrationSuccessful")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Thanks")).setSkin(BUTTON_BLUE), onThanks));
    }

    /**
     * The information text comes from the caller; a single blue Continue runs onContinue.
     */
    public static SimpleDialogEntity successNeedRestartDialog(String information, Runnable onContinue) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(PRINTER)
                .setStyle(SUCCESSFUL)
                .setInformation(information))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Continue")).setSkin(BUTTON_BLUE), onContinue));
    }

    /**
     * settingsCleared picks the key before lookup: true gives
     * "Settings.Printer.TechReset.Finished", false gives "Settings.Printer.KKTReset.Complete"; the
     * SwitchOff description is the same either way.
     */
    public static SimpleDialogEntity successTechResetWithSwitchOff(Runnable switchOff, boolean settingsCleared) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(PRINTER)
                .setStyle(SUCCESSFUL)
                .setInformation(V.L(settingsCleared ? "Settings.Printer.TechReset.Finished" : "Settings.Printer.KKTReset.Complete"))
                .setDescription(V.L("Settings.Printer.TechResetSwitchOff")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.SwitchOff")).setSkin(BUTTON_BLUE), switchOff));
    }

    /**
     * The caption argument goes into information and the information argument into description;
     * the buttons are reversed, red Confirm on the left and Cancel on the right.
     */
    public static SimpleDialogEntity warnRegistration(String caption, String information, Runnable onConfirm, Runnable onCancel) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(PRINTER)
                .setStyle(WARNING)
                .setInformation(caption)
                .setDescription(information))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")).setSkin(BUTTON_RED), onConfirm))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel));
    }

    /**
     * CSStringUtils.declension receives the hint text, the count and three word forms, the last
     * two both being the Many key; the Repeat button passes false as a third constructor argument,
     * as does alertFnAlreadyExpired.
     */
    public static SimpleDialogEntity alertHasNotSentDocuments(long count, Runnable onCancel, Runnable onRepeat) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(FN)
                .setCaption(V.L("Settings.KKT.Alert.HasUnsentDocuments"))
                .setDescription(CSStringUtils.declension(V.L("Settings.KKT.Alert.UnsentDocumentsHint"), count,
                        V.L("Settings.KKT.Alert.UnsentDocuments.One"), V.L("Settings.KKT.Alert.UnsentDocuments.Many"), V.L("Settings.KKT.Alert.UnsentDocuments.Many"))))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat")).setSkin(BUTTON_BLUE), onRepeat, false));

    }

    /**
     * Caller's title is shown as information and description below it; blue Execute runs doClose
     * and is built with the extra false argument.
     */
    public static SimpleDialogEntity alertFnAlreadyExpired(String title, String description, Runnable onCancel, Runnable doClose) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(WARNING)
                .setImage(FN)
                .setInformation(title)
                .setDescription(description))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Execute")).setSkin(BUTTON_BLUE), doClose, false));
    }

    /**
     * Like alertTechReset, the single GotIt button is the right action and there is no left
     * action.
     */
    public static SimpleDialogEntity alertFNCloseReportNotSent(Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(FN)
                .setCaption(V.L("Settings.ReportFNC.ErrorSend"))
                .setDescription(V.L("Settings.ReportFNC.WarningOnSending")))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
    }

    /**
     * onGotIt is bound to the Cancel button, onContinue to Continue, and onCanSkip receives each
     * checkbox change.
     */
    public static SimpleDialogEntity warningENVD(String information, Consumer<Boolean> onCanSkip, Runnable onGotIt, Runnable onContinue) {
        SimpleDialogEntity result = new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(PRINTER)
                .setStyle(WARNING)
                .setCaption(V.L("Shifts.Reregistration.Attention"))
                .setInformation(information)
                .setCheckBoxText(V.L("Shifts.Reregistration.SkipWarning")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onGotIt));
        // Kept in a local so the checkbox listener below can change this button's visibility after
        // the dialog is built.
        DialogServerAction rightAction = new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Continue")).setSkin(BUTTON_BLUE), onContinue);
        result.setRightAction(rightAction);
        // The listener first shows Continue only while the checkbox is ticked and then reports the
        // state to onCanSkip, so onCanSkip always runs after visibility already matches b; the
        // initial visibility is left to DialogServerAction's default.
        result.getCheckBox().setServerListener(b -> {
            rightAction.setVisible(b);
            onCanSkip.accept(b);
        });

        return result;
    }

    /**
     * Warning with a single Cancel button that runs onGotIt; there is no forward action.
     */
    public static SimpleDialogEntity warningCipherInternet(String information, Runnable onGotIt) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(PRINTER)
                .setStyle(WARNING)
                .setCaption(V.L("Shifts.Reregistration.Attention"))
                .setInformation(information))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onGotIt));
    }

    /**
     * A null taxModesCheck falls back to the "Settings.Reregistration.WarningChanges" caption,
     * otherwise the caller's text is the caption; red Confirm left runs apply, and Cancel right
     * uses the constructor taking the callback before the label.
     */
    public static SimpleDialogEntity alertChangeProperties(@Nullable String taxModesCheck, Runnable cancel, Runnable apply) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(PRINTER)
                .setStyle(WARNING)
                .setCaption(taxModesCheck == null ? V.L("Settings.Reregistration.WarningChanges") : taxModesCheck)
                .setInformation(V.L("Settings.Reregistration.ConfirmChanges")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Confirm")).setSkin(BUTTON_RED), apply))
                .setRightAction(new DialogServerAction(cancel, V.L("Common.Buttons.Cancel")));
    }

    /**
     * Information joins two looked-up texts with a newline; SaveAsIs on the left runs saveAsIs,
     * blue Fix on the right runs confirm.
     */
    public static SimpleDialogEntity alertApplyTaxModes(Runnable saveAsIs, Runnable confirm) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(OFFICERS)
                .setStyle(WARNING)
                .setInformation(V.L("Shifts.Reregistration.Attention") + "\n" + V.L("Settings.SaleRules.TaxModes.NotAllowed")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.SaveAsIs")), saveAsIs))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Fix")).setSkin(BUTTON_BLUE), confirm));
    }
}
