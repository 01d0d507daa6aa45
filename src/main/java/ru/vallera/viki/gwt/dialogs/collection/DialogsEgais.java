/*
 * Static factories build the dialog entities for EGAIS and UTM screens: warnings, errors and
 * confirmations as SimpleDialogEntity, plus one keyboard and two numpad entry dialogs. Most
 * factories fill a SimpleDialogInfo with style, image and texts, then wrap caller Runnables in
 * DialogServerAction objects placed in the left, right or close slot, so the caller decides what
 * each button leads to. Several confirmations pass through the six-argument
 * acceptanceConfirmation, and several error alerts pass through alertCantStartUTM or
 * alertUnableToDownload. In the quantity dialogs an accumulator listener turns the running sum
 * into a fixed-scale BigDecimal, shows the input and toggles the confirm button.
 */
package ru.vallera.viki.gwt.dialogs.collection;

import java.math.BigDecimal;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.egais.rests.EgaisUnitType;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.InputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.RealQuantityInfo;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.dialog.KeyboardAccumulator;
import ru.vallera.viki.gwt.entities.dialog.NumericAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.entry.numpad.acceptance.RealQuantityDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.lang.V;
import ru.cynelin.utils.validators.Validators;

/**
 * Has no fields, so the factories share no state between calls; each result depends only on its
 * arguments and the texts returned by V.L.
 */
public class DialogsEgais {

    /**
     * The caption becomes the description under a literal information line. The buttons are
     * crossed against the parameter names: the left Skip button runs rightAction and the blue
     * right button runs leftAction, so callers must pass the skip callback first and the update
     * callback second.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity getRestsExpiredDialog(
            String caption,
            Runnable rightAction,
            Runnable leftAction
    ) {
        // The left action uses the constructor taking a Runnable and then a label, while the right
        // action uses the one taking a DialogActionInfo and then a Runnable; the two argument
        // orders differ.
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.ALCO)
                        .setStyle(DialogStyle.WARNING)
                        .setInformation("Актуальность остатков")
                        .setDescription(caption)
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                rightAction,
                                V.L("Common.Buttons.Skip")
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo("АКТУАЛИЗИРОВАТЬ").setSkin(UISkins.BUTTON_BLUE),
                                leftAction
                        )
                );
    }

    /**
     * Error dialog for a rejected INN; innValue is passed as the only argument to the wrong-INN
     * text key, so it appears inside that message.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertEgaisWrongInn(
            String innValue,
            Runnable run
    ) {
        // The positional arguments to DialogsCommons.getSimpleDialog are style, image, two null
        // slots, two texts, the GotIt label with run as its callback, and two trailing null slots;
        // keep this order when editing, since every slot is positional.
        return DialogsCommons.getSimpleDialog(
                DialogStyle.ALERT,
                DialogImage.ALCO,
                null,
                null,
                V.L("Acceptance.Error.GetListDescription"),
                V.L("Common.Alert.UTM.WrongINN", new Object[]{innValue}),
                V.L("Common.Buttons.GotIt"),
                run,
                null,
                null
        );
    }

    /**
     * Reuses the three-argument alertCantStartUTM with the get-list error text as the caption and
     * the caller's text as the description, so this alert looks like any other UTM start error.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertCantGetDocuments(
            String caption,
            Runnable run
    ) {
        return alertCantStartUTM(V.L("Acceptance.Error.GetListDescription"), caption, run);
    }

    /**
     * Two-argument form: the caller's string, despite being named caption, is used as the
     * description, and the caption is the fixed error-caption text.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertCantStartUTM(
            String caption,
            Runnable run
    ) {
        return alertCantStartUTM(V.L("Acceptance.Error.Caption"), caption, run);
    }

    /**
     * Note the parameter order is run first, then description, unlike the other alertCantStartUTM
     * wrappers.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertNoFoundRutoken(
            Runnable run,
            String description
    ) {
        // The fixed token-not-found text is the caption; the caller's description goes below it.
        return alertCantStartUTM(V.L("Settings.Egais.RutokenNotFound"), description, run);
    }

    /**
     * Shared end point for the start, document-list and token alerts above; all of them end with
     * one GotIt button that runs the given Runnable.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertCantStartUTM(
            String caption,
            String description,
            Runnable run
    ) {
        // Delegates layout to DialogsCommons.getSimpleErrorDialog, so style and image come from
        // there rather than being set here.
        return DialogsCommons.getSimpleErrorDialog(caption, description, V.L("Common.Buttons.GotIt"), run);
    }

    /**
     * Warning with a token image asking the user to pick a certificate; the blue Select button on
     * the right runs selectRunnable and NotNow on the left runs notNowRunnable.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity warnSelectCertificate(
            Runnable selectRunnable,
            Runnable notNowRunnable
    ) {
        // setStyle is applied to the entity after both actions are attached, not to the
        // SimpleDialogInfo as in most other factories here.
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.TOKEN)
                        .setCaption(V.L("Settings.UTM.Status.ConfiguredCertificate"))
                        .setDescription(V.L("Settings.UTM.Status.ConfiguredCertificateDescription"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.NotNow")),
                                notNowRunnable
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Select")).setSkin(UISkins.BUTTON_BLUE),
                                selectRunnable
                        )
                )
                .setStyle(DialogStyle.WARNING);
    }

    /**
     * No image or style is set here, so the dialog uses the defaults of SimpleDialogInfo and
     * SimpleDialogEntity. Right runs the configure callback, left the NotNow callback.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertUTMNotConfigured(
            Runnable right,
            Runnable left
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setCaption(V.L("Settings.UTM.Status.NotConfigured"))
                        .setDescription(V.L("Settings.UTM.Status.NeedConfig"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.NotNow")),
                                left
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Config")),
                                right
                        )
                );
    }

    /**
     * Single-button alert about an unsupported UTM version.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertUnsupportedUTMVersion(
            Runnable action,
            String version
    ) {
        // The version string is appended directly after the text for the unsupported-version key,
        // with no separator added here; any spacing must come from that text. For version "3.0"
        // the line reads that text followed immediately by "3.0".
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.USB_STORAGE_WHITE)
                        .setInformation(V.L("Settings.Egais.Version.UnsupportedVersion") + version)
                        .setDescription(V.L("Settings.Egais.Version.UnsupportedVersion.Description"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                action
                        )
                );
    }

    /**
     * Overload without a version, used when no supported version exists at all; it shares the
     * description and image of the versioned variants.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertHaveNotSupportedUTMVersion(Runnable action) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.USB_STORAGE_WHITE)
                        .setInformation(V.L("Settings.Egais.Version.NoSupportedVersions"))
                        .setDescription(V.L("Settings.Egais.Version.UnsupportedVersion.Description"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                action
                        )
                );
    }

    /**
     * Unlike alertUnsupportedUTMVersion, the version goes in as a parameter of the
     * deprecated-version key instead of being concatenated, so the text decides where it appears.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertHaveNotSupportedUTMVersion(
            String version,
            Runnable action
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.USB_STORAGE_WHITE)
                        .setInformation(V.L("Settings.Egais.Version.Deprecated", new Object[]{version}))
                        .setDescription(V.L("Settings.Egais.Version.UnsupportedVersion.Description"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                action
                        )
                );
    }

    /**
     * Reports a broken distribution by reusing alertUnableToDownload; the version is the only
     * parameter of the text key.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertBrokenUTMVersion(
            Runnable run,
            String version
    ) {
        return alertUnableToDownload(
                V.L("Settings.UTM.DistribBroken.Title"),
                V.L("Settings.UTM.DistribBroken.Text", new Object[]{version}),
                run
        );
    }

    /**
     * Warning before reinstalling. The red Continue button sits on the left and runs right; Cancel
     * sits on the right and runs left, so the parameter names do not match the button positions.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity confirmReInstallUTMAgain(
            Runnable right,
            Runnable left
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.WARNING)
                        .setCaption(V.L("Settings.UTM.Reinstall.Warning.Title"))
                        .setDescription(V.L("Settings.UTM.Reinstall.Warning.Text"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Continue")).setSkin(UISkins.BUTTON_RED),
                                right
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Cancel")),
                                left
                        )
                );
    }

    /**
     * Same layout as confirmReInstallUTMAgain: red Continue on the left runs back, Cancel on the
     * right runs goToMain. Callers must pass the proceed callback first.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity confirmUninstallUTMAgain(
            Runnable back,
            Runnable goToMain
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.WARNING)
                        .setCaption(V.L("Settings.UTM.Uninstall.Question.Title"))
                        .setDescription(V.L("Settings.UTM.Uninstall.Question.Text"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Continue")).setSkin(UISkins.BUTTON_RED),
                                back
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Cancel")),
                                goToMain
                        )
                );
    }

    /**
     * Install failure alert built on alertUnableToDownload with fixed title and text keys.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertUnableToInstallUTM(Runnable run) {
        return alertUnableToDownload(
                V.L("Settings.UTM.Install.Error.Title"),
                V.L("Settings.UTM.Install.Error.Text"),
                run
        );
    }

    /**
     * Plain two-text alert with a single GotIt button on the left; it sets no image or style, and
     * alertBrokenUTMVersion and alertUnableToInstallUTM both go through it.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertUnableToDownload(
            String caption,
            String description,
            Runnable run
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setCaption(caption)
                        .setDescription(description))
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                run
                        )
                );
    }

    /**
     * The text is shown as the information line with no caption. Cancel on the left runs
     * removeRutoken; the blue Update button on the right runs updateNow.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertNeedUpdate(
            String text,
            Runnable removeRutoken,
            Runnable updateNow
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.WARNING)
                        .setInformation(text)
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Cancel")),
                                removeRutoken
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Update")).setSkin(UISkins.BUTTON_BLUE),
                                updateNow
                        )
                );
    }

    /**
     * Warning when UTM is absent: TurnOff on the left runs turnOffEgais, the blue Install button
     * on the right runs installUTM.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertUTMNotInstalled(
            Runnable turnOffEgais,
            Runnable installUTM
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.WARNING)
                        .setCaption(V.L("Settings.UTM.NotInstalled"))
                        .setDescription(V.L("Settings.UTM.NotInstalled.Description"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.TurnOff")),
                                turnOffEgais
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Install")).setSkin(UISkins.BUTTON_BLUE),
                                installUTM
                        )
                );
    }

    /**
     * Left NotNow runs action and the blue Fill button on the right runs setRequisites; the
     * parameter order is right callback first.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertRequisitesNotSet(
            Runnable setRequisites,
            Runnable action
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setCaption(V.L("Settings.Egais.RequisitesNotSet"))
                        .setDescription(V.L("Settings.Egais.RequisitesNotSet.SetRequisitesInOrderToRegisterSales"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.NotNow")),
                                action
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Fill")).setSkin(UISkins.BUTTON_BLUE),
                                setRequisites
                        )
                );
    }

    /**
     * Success dialog after installation: Thanks on the left runs run, the blue start button on the
     * right runs runnable.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity successUTMInstalled(
            Runnable run,
            Runnable runnable
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.OK)
                        .setStyle(DialogStyle.SUCCESSFUL)
                        .setCaption(V.L("Settings.UTM.Install.Complete.Title"))
                        .setDescription(V.L("Settings.UTM.Install.Complete.Text"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Thanks")),
                                run
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.StartUTM")).setSkin(UISkins.BUTTON_BLUE),
                                runnable
                        )
                );
    }

    /**
     * Parameters come as right, left, text, description. The Install button on the right gets no
     * blue skin here, unlike the other install prompts in this class.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity confirmInstall(
            Runnable right,
            Runnable left,
            String text,
            String description
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.WARNING)
                        .setImage(DialogImage.USB_STORAGE)
                        .setInformation(text)
                        .setDescription(description)
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.NotNow")),
                                left
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Install")),
                                right
                        )
                );
    }

    /**
     * Shortest form: always WARNING style and null information, so the description stays unset and
     * the right button, if any, is labelled Confirm.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity acceptanceConfirmation(
            String text,
            Runnable left,
            Runnable right
    ) {
        // Passing null information routes through the blank branch of the five-argument overload
        // and the empty branch of the six-argument one.
        return acceptanceConfirmation(DialogStyle.WARNING, text, null, left, right);
    }

    /**
     * Builds the Cancel and confirm actions and hands them to the six-argument overload with no
     * close action. A null right yields a dialog with only the Cancel button.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity acceptanceConfirmation(
            DialogStyle style,
            String text,
            String information,
            Runnable left,
            Runnable right
    ) {
        // The Cancel action gets false as its third constructor argument, while the right action
        // uses the two-argument constructor.
        return acceptanceConfirmation(
                style,
                text,
                information,
                new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Cancel")),
                        left,
                        false
                ),
                right != null ? new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                        new DialogActionInfo(V.L(StringUtils.isBlank(information) ? "Common.Buttons.Confirm" : "Common.Buttons.Continue")).setSkin(UISkins.BUTTON_BLUE),
                        right
                ) : null,
                null
        );
    }

    /**
     * Alert-styled error with one GotIt button that runs right; the layout depends on whether
     * information is present.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity egaisError(
            String title,
            String information,
            Runnable right
    ) {
        // Style and image are fixed before the branch so both layouts share them.
        SimpleDialogInfo dialogInfo = new SimpleDialogInfo()
                .setStyle(DialogStyle.ALERT)
                .setImage(DialogImage.ALCO);
        // isNotEmpty is true for any string of length one or more, including whitespace, so "  "
        // still selects the caption-and-description layout.
        if (StringUtils.isNotEmpty(information)) {
            // With extra information the title becomes a caption above it, e.g. title "Error",
            // information "Timeout" gives caption "Error" and description "Timeout".
            dialogInfo.setCaption(title).setDescription(information);
        } else {
            // Without information the title is shown alone as the information line and no caption
            // or description is set.
            dialogInfo.setInformation(title);
        }

        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(dialogInfo)
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                right
                        )
                );
    }

    /**
     * Deletion confirmation that skips the five-argument overload so the right button is always
     * built and always labelled Confirm, regardless of information.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity positionDeleteConfirmation(
            DialogStyle style,
            String text,
            String information,
            Runnable left,
            Runnable right
    ) {
        // Both actions use the two-argument constructor, so unlike acceptanceConfirmation's Cancel
        // no false flag is passed; close is null, so no close action is set.
        return acceptanceConfirmation(
                style,
                text,
                information,
                new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Cancel")),
                        left
                ),
                new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Confirm")).setSkin(UISkins.BUTTON_BLUE),
                        right
                ),
                null
        );
    }

    /**
     * Offered when fetching updates fails: Cancel on the left runs left, Continue on the right
     * runs usb, with no style set.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertConnectionError(
            Runnable left,
            Runnable usb
    ) {
        // The BAD image marks the failure; caption and description come from the remote-update
        // keys.
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.BAD)
                        .setCaption(V.L("Settings.RemoteUpdate.Error.RequestUpdates"))
                        .setDescription(V.L("Settings.RemoteUpdate.Error.ContinueFromUSB"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Cancel")),
                                left
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Continue")),
                                usb
                        )
                );
    }

    /**
     * Lets the user choose the source: the left button runs usb, the blue right button runs
     * internet, and the close slot runs close.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity installationConfirmation(
            DialogStyle style,
            String text,
            String information,
            Runnable usb,
            Runnable internet,
            Runnable close
    ) {
        // The close action is attached after the six-argument call returns, so null is passed
        // there and setCloseAction is applied to the returned entity.
        return acceptanceConfirmation(
                style,
                text,
                information,
                new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.FromFlashOrExchange")),
                        usb
                ),
                new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.FromServer")).setSkin(UISkins.BUTTON_BLUE),
                        internet
                ),
                null
        ).setCloseAction(
                new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                        null,
                        close
                )
        );
    }

    /**
     * Core builder that most confirmation factories here end in. Left is always attached, even
     * when null; right and close are attached only when non-null, so a null leaves that slot at
     * whatever SimpleDialogEntity holds by default.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity acceptanceConfirmation(
            DialogStyle style,
            String text,
            String information,
            ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction left,
            ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction right,
            ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction close
    ) {
        // Every dialog from this builder shows the ALCO image; only the style varies with the
        // caller.
        SimpleDialogInfo info = new SimpleDialogInfo()
                .setStyle(style)
                .setImage(DialogImage.ALCO);
        // Uses isNotEmpty while the five-argument overload picks its label with isBlank: for
        // information "  " the label is Confirm yet the description is still set to "  ".
        if (StringUtils.isNotEmpty(information)) {
            // With information, text goes to the information line and information to the
            // description, e.g. text "Accept?" and information "3 items" give two lines.
            info.setInformation(text).setDescription(information);
        } else {
            // Both branches set the information line to text; only the description differs.
            info.setInformation(text);
        }
        // setLeftAction returns the entity, letting construction and the left slot be done in one
        // chained expression.
        ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity entity = new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(info).setLeftAction(left);
        // Skipping a null right keeps single-button dialogs, such as the five-argument form with a
        // null right callback, without an empty right slot.
        if (right != null) {
            entity.setRightAction(right);
        }
        // Only installationConfirmation attaches its close action outside this builder; the
        // overloads calling here pass null.
        if (close != null) {
            entity.setCloseAction(close);
        }

        return entity;
    }

    /**
     * Warning for moving an acceptance back: Cancel on the left runs left, the blue Move button on
     * the right runs right; text is the caption and information the description.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity acceptanceRollback(
            String text,
            String information,
            Runnable left,
            Runnable right
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.WARNING)
                        .setImage(DialogImage.ALCO)
                        .setCaption(text)
                        .setDescription(information)
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Cancel")),
                                left
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Move")).setSkin(UISkins.BUTTON_BLUE),
                                right
                        )
                );
    }

    /**
     * Same layout as acceptanceRollback but the blue right button is labelled Execute.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity acceptanceRepeal(
            String text,
            String information,
            Runnable left,
            Runnable right
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.WARNING)
                        .setImage(DialogImage.ALCO)
                        .setCaption(text)
                        .setDescription(information)
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Cancel")),
                                left
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Execute")).setSkin(UISkins.BUTTON_BLUE),
                                right
                        )
                );
    }

    /**
     * Keyboard entry for a product barcode; the setter receives the entered string and left is the
     * back callback handed to DialogsSettings.getBaseSettingsDialog.
     */
    public static InputDialogEntity inputBarcode(
            Consumer<String> setter,
            String text,
            Runnable left
    ) {
        // The accumulator limits input to 13 characters and validates keystrokes with the integer
        // keyboard task. The lambda accepts an empty value, or one that passes any of the EAN-13,
        // EAN-8 or UPC-12 checks, so clearing the field is allowed.
        return DialogsSettings.getBaseSettingsDialog(
                V.L("Acceptance.BarcodeUnitName"),
                null,
                text,
                new KeyboardAccumulator(
                        null,
                        setter
                ).setMaxLength(13)
                        .setInputValidator(InputValidator.of(ShowKeyboardTask.integerTask())),
                barcode -> StringUtils.isEmpty(barcode) || Validators.isEAN13correct(barcode) || Validators.isEAN8correct(barcode) || Validators.isUPC12correct(barcode),
                left
        );
    }

    /**
     * Numpad dialog for a quantity between zero exclusive and maxQuantity inclusive, with two
     * decimal places. maxQuantity must be non-null because the listener compares against it on
     * every change.
     */
    public static InputDialogEntity inputQuantity(
            BigDecimal maxQuantity,
            Consumer<BigDecimal> setter,
            Runnable left
    ) {
        // The placeholder is the only text set on the info; prompts about invalid values come
        // through the forbidden property below.
        InputDialogInfo info = new InputDialogInfo()
                .setPlaceholder(V.L("Egais.Rests.ActPosition.Quantity.Input"));
        // Scale 2 here matches the BigDecimal.valueOf calls below, which treat the sum as
        // hundredths: a sum of 150 becomes 1.50.
        NumericAccumulator accumulator = new NumericAccumulator(2);

        // The confirm action converts the accumulator sum to hundredths at press time and passes
        // it to the setter, e.g. sum 1234 gives 12.34. longValue drops any fractional part of the
        // sum before scaling.
        DialogServerAction action = new DialogServerAction(
                new DialogActionInfo().setText(V.L("Common.Buttons.Move")),
                () -> setter.accept(
                        BigDecimal.valueOf(
                                accumulator.getSum().longValue(),
                                2
                        )
                ),
                true
        );
        // Starts disabled so nothing can be confirmed before the first keystroke; the listener is
        // what enables it.
        action.setEnabled(false);

        // Links the numpad's own main key to the same action as the dialog's confirm button.
        accumulator.setOnMainButtonAction(e -> action.execute());
        // Starts empty; the listener fills it with an error text when the value is out of range
        // and clears it to null when valid.
        VikiProperty<String> forbiddenProperty = VikiStringProperty.empty();

        // The dialog is created before the listener is attached because the listener writes into
        // dialog.getInput().
        InputDialogEntity dialog = new InputDialogEntity(
                info,
                accumulator
        );
        dialog.setForbiddenProperty(forbiddenProperty);
        // Binding makes the dialog's main button follow the action's enabled flag, so setEnabled
        // in the listener is the single switch for both.
        dialog.enabledMainButtonProperty().bind(action.enabledProperty());
        // Runs on each accumulator change with the displayed input and the raw sum.
        accumulator.setListener((input, sum) -> {
            // Same hundredths conversion as the confirm action, so the checked value is exactly
            // what the setter will receive.
            BigDecimal quantity = BigDecimal.valueOf(sum.longValue(), 2);
            dialog.getInput().set(input);
            // Valid when 0 < quantity <= maxQuantity. With maxQuantity 5.00: sum 0 gives 0.00 and
            // stays disabled, sum 500 gives 5.00 and is enabled, sum 501 gives 5.01 and stays
            // disabled.
            action.setEnabled(quantity.compareTo(BigDecimal.ZERO) > 0 &&
                    quantity.compareTo(maxQuantity) <= 0
            );
            // Branches are ordered so the zero message wins over the maximum message when both
            // could apply, which happens only for a non-positive maxQuantity.
            if (action.isEnabled()) {
                forbiddenProperty.set(null);
            } else if (quantity.compareTo(BigDecimal.ZERO) <= 0) {
                // Zero or negative quantities get the generic forbidden text.
                forbiddenProperty.set(V.L("Egais.Rests.ActPosition.Quantity.Forbidden"));
            } else {
                // Above the maximum, the text key receives maxQuantity formatted by
                // BigDecimalConverter so the limit is shown to the user.
                forbiddenProperty.set(
                        V.L("Egais.Rests.ActPosition.MaxQuantity.Forbidden", new Object[]{BigDecimalConverter.toString(maxQuantity)})
                );
            }
        });

        // Cancel runs left; setCancelAction returns the dialog, letting setConfirmAction chain on
        // it.
        dialog.setCancelAction(
                new DialogServerAction(
                        left,
                        V.L("Common.Buttons.Cancel")
                )
        ).setConfirmAction(action);
        return dialog;
    }

    /**
     * Numpad dialog for an actual count with three decimal places. writeOff and selectedEgaisUnit
     * must be non-null: the first is compared in the listener, the second has isUnpacked called on
     * it during setup.
     */
    public static RealQuantityDialogEntity inputPositionCount(
            String caption,
            String description,
            Consumer<BigDecimal> action,
            String text,
            BigDecimal fact,
            BigDecimal writeOff,
            EgaisUnitType selectedEgaisUnit
    ) {
        // Scale 3 matches the conversions below, which read the sum as thousandths: 1500 becomes
        // 1.500.
        NumericAccumulator accumulator = new NumericAccumulator(3);
        RealQuantityInfo info = new RealQuantityInfo();
        // writeOff is shown as the top description. The decimal delimiter is enabled only for
        // unpacked units, so packed units are entered as whole numbers.
        info.setName(text)
                .setTopCaption(caption)
                .setTopDescription(BigDecimalConverter.toString(writeOff))
                .setBottomCaption(description)
                .setDelimiterEnabled(selectedEgaisUnit.isUnpacked());
        RealQuantityDialogEntity dialog = new RealQuantityDialogEntity(
                info,
                accumulator
        );
        // Prefills the display with the current fact before any typing; the confirm button's
        // enabled state is not recomputed here, only by the listener.
        dialog.getInput().set(BigDecimalConverter.toString(fact));
        // On save the sum is converted to thousandths and passed to action, e.g. sum 2500 gives
        // 2.500.
        DialogServerAction confirmAction = new DialogServerAction(
                new DialogActionInfo()
                        .setText(V.L("Common.Buttons.Save"))
                        .setSkin(UISkins.BUTTON_BLUE),
                () -> action.accept(
                        BigDecimal.valueOf(
                                accumulator.getSum().longValue(),
                                3
                        )
                )
        );
        dialog.setConfirmAction(confirmAction);
        // Cancel carries an empty DialogActionInfo and no Runnable, so it has no callback from
        // this code.
        dialog.setCancelAction(new DialogServerAction(new DialogActionInfo()));
        // Each change updates the display and re-checks the limit with the same thousandths
        // conversion used on save.
        accumulator.setListener((input, sum) -> {
            dialog.getInput().set(input);
            BigDecimal newFact = BigDecimal.valueOf(sum.longValue(), 3);
            // Saving is allowed while the new fact does not exceed writeOff, and zero is allowed.
            // With writeOff 2.000: sum 2000 enables, sum 2001 disables.
            confirmAction.enabledProperty().set(writeOff.compareTo(newFact) >= 0);
        });
        return dialog;
    }

    /**
     * Warning for a repeated barcode; the right button's label comes from actionText and runs
     * action, while Cancel on the left runs left.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertRepeatedBarcode(
            String text,
            String information,
            String actionText,
            Runnable action,
            Runnable left
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.WARNING)
                        .setImage(DialogImage.SCAN)
                        .setInformation(text)
                        .setDescription(information)
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Cancel")),
                                left
                        )
                )
                .setRightAction(new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(actionText),
                                action
                        )
                );
    }

    /**
     * Single-button warning asking for a product barcode instead, with the SCAN image.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertWrongEANBarcode(Runnable run) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.WARNING)
                        .setImage(DialogImage.SCAN)
                        .setCaption(V.L("Acceptance.Error.WrongBarcode"))
                        .setDescription(V.L("Acceptance.Error.ScanProductBarcode"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                run
                        )
                );
    }

    /**
     * The image is chosen from text by DialogsPurchase.getAlcoType, and text is also shown as the
     * description under the already-scanned caption.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertExciseAlreadyScan(
            String text,
            Runnable run
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogsPurchase.getAlcoType(text))
                        .setDescription(text)
                        .setCaption(V.L("Purchase.AddPosition.ExciseAlreadyScan"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                run
                        )
                );
    }

    /**
     * Same layout as alertExciseAlreadyScan with the enough-scanned caption; productName feeds
     * both image choice and description.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertExciseEnoughScan(
            String productName,
            Runnable run
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogsPurchase.getAlcoType(productName))
                        .setDescription(productName)
                        .setCaption(V.L("Purchase.AddPosition.ExciseEnoughScan"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                run
                        )
                );
    }

    /**
     * Same layout with the wrong-product caption; backListener runs from the GotIt button.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertExciseWrongProduct(
            String productName,
            Runnable backListener
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogsPurchase.getAlcoType(productName))
                        .setDescription(productName)
                        .setCaption(V.L("Purchase.AddPosition.ExciseWrongProduct"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                backListener
                        )
                );
    }

    /**
     * The caller supplies the caption as header, unlike the sibling excise alerts that use a fixed
     * key.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertExciseAbsentInTTN(
            String productName,
            String header,
            Runnable backListener
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogsPurchase.getAlcoType(productName))
                        .setDescription(productName)
                        .setCaption(header)
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                backListener
                        )
                );
    }

    /**
     * Same layout with the excise-not-needed caption, built in one chained line.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertNonExciseProduct(
            String productName,
            Runnable backListener
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo().setImage(DialogsPurchase.getAlcoType(productName)).setDescription(productName).setCaption(V.L("Purchase.AddPosition.ExciseNotNeeded"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                backListener
                        )
                );
    }

    /**
     * Not-found image with a missing alcohol-code message and a hint to select an item.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertExciseWithoutAlcoCode(Runnable run) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.NOT_FOUND)
                        .setInformation(V.L("Acceptance.ScanExcise.AlcoCodeAbsent"))
                        .setDescription(V.L("Acceptance.ScanExcise.SelectItem"))
        ).setLeftAction(
                new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                        run
                )
        );
    }

    /**
     * Shows only the information line; no caption, description or style is set.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertProductNotFound(Runnable run) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.NOT_FOUND)
                        .setInformation(V.L("Purchase.NotFoundProduct.ProductNotFound"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                run
                        )
                );
    }

    /**
     * Uses the ALCOHOL image, which is a different constant from ALCO used elsewhere in this
     * class.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertPositionNotSelected(Runnable run) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.ALCOHOL)
                        .setInformation(V.L("Acceptance.ScanExcise.NewExcise.Caption"))
                        .setDescription(V.L("Acceptance.ScanExcise.PositionNotSelected"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                run
                        )
                );
    }

    /**
     * Caption and description for the same-product case with a single GotIt button.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertSameProduct(Runnable run) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.ALCO)
                        .setCaption(V.L("Purchase.NotFoundProduct.SameProduct.Title"))
                        .setDescription(V.L("Purchase.NotFoundProduct.SameProduct.Description"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                run
                        )
                );
    }

    /**
     * Information-only alert for a product with a wrong code; no style is set.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertProductWrongVCode(Runnable run) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.ALCO)
                        .setInformation(V.L("Purchase.NotFoundProduct.ProductWrongVCode"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                run
                        )
                );
    }

    /**
     * Explains that box scanning is unavailable because the box is not unique; the same
     * box-scanning text is reused in alertPositionQuantityExceeded.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertNotUniqueBox(Runnable run) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.ALCOHOL)
                        .setInformation(V.L("Acceptance.Error.NotUniqueBox"))
                        .setDescription(V.L("Acceptance.Error.BoxScanningNotAvailable"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                run
                        )
                );
    }

    /**
     * Same layout as the excise alerts: image from DialogsPurchase.getAlcoType(text), text as
     * description, fixed already-scanned-box caption.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertBoxAlreadyScan(
            String text,
            Runnable run
    ) {
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogsPurchase.getAlcoType(text))
                        .setDescription(text)
                        .setCaption(V.L("Acceptance.Error.BoxAlreadyScan"))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                run
                        )
                );
    }

    /**
     * All three texts go into the description; there is no caption or information line.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertPositionQuantityExceeded(
            String text,
            Runnable run
    ) {
        // The format puts text first, a blank line, then the two messages on separate lines, e.g.
        // "Wine 0.75" then an empty line, then the exceeded line and the box-scanning line.
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogsPurchase.getAlcoType(text))
                        .setDescription(String.format(
                                "%s\n\n%s\n%s",
                                text,
                                V.L("Acceptance.Error.PositionQuantityExceeded"),
                                V.L("Acceptance.Error.BoxScanningNotAvailable")
                ))
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                run
                        )
                );
    }

    /**
     * Warning used when excises are missing: Cancel on the left runs left, the blue enough-excises
     * button on the right runs right.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity detectAbsentExcise(
            String text,
            String information,
            Runnable left,
            Runnable right
    ) {
        // text is passed as a parameter into the description key and also chooses the image;
        // information is shown after a leading newline, which pushes it one line down.
        SimpleDialogInfo info = new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogsPurchase.getAlcoType(text))
                .setDescription(V.L("Egais.Rests.DetectAbsentExcises.Description", new Object[]{text}))
                .setInformation("\n" + information);

        // Both actions get false as their third constructor argument, matching the Cancel action
        // in the five-argument acceptanceConfirmation.
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(info)
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Cancel")).setSkin(UISkins.BUTTON_WHITE),
                                left,
                                false
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Excises.Enough")).setSkin(UISkins.BUTTON_BLUE),
                                right,
                                false
                        )
                );
    }

    /**
     * The caption is a literal string rather than a key passed to V.L, so it is not looked up like
     * the other texts in this class.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertExciseAbsentInRests(
            String productName,
            Runnable backListener
    ) {
        // Same image and description pattern as the other excise alerts; the GotIt action is built
        // with false as its third argument.
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogsPurchase.getAlcoType(productName))
                        .setDescription(productName)
                        .setCaption("Эта акцизная марка отсутствует в остатках")
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                backListener,
                                false
                        )
                );
    }

    /**
     * Reuses the common GotIt error dialog and only replaces its image.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity getErrorGotItBad(
            String text,
            String exception,
            Runnable right
    ) {
        // The entity comes from DialogsCommons; the next line changes the info held by that
        // returned entity.
        ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity entity = DialogsCommons.getErrorGotItBad(text, exception, right);
        // Overrides whatever image DialogsCommons set with ALCO so EGAIS errors look consistent
        // with the other dialogs here.
        entity.getInfo().setImage(DialogImage.ALCO);
        return entity;
    }

    /**
     * Generic alert that sets caption, information and description at once; any of them may be
     * passed as null to leave that text unset.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alert(
            String text,
            String information,
            String description,
            Runnable run
    ) {
        // No style is set here, unlike alertAndSkip, which adds WARNING to the same three texts.
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.ALCO)
                        .setCaption(text)
                        .setInformation(information)
                        .setDescription(description)
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.GotIt")),
                                run
                        )
                );
    }

    /**
     * Skip on the left runs right and the blue Cancel on the right runs left, so the parameter
     * names are opposite to the button positions; callers must pass the cancel callback first.
     */
    public static ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity alertAndSkip(
            String text,
            String information,
            String description,
            Runnable left,
            Runnable right
    ) {
        // Same texts as alert but styled as a warning and with two buttons instead of GotIt.
        return new ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.WARNING)
                        .setImage(DialogImage.ALCO)
                        .setCaption(text)
                        .setInformation(information)
                        .setDescription(description)
        )
                .setLeftAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Skip")),
                                right
                        )
                )
                .setRightAction(
                        new ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction(
                                new DialogActionInfo(V.L("Common.Buttons.Cancel")).setSkin(UISkins.BUTTON_BLUE),
                                left
                        )
                );
    }
}
