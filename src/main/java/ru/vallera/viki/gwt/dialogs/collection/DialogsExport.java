/*
 * Builds SimpleDialogEntity instances for export results: error alerts, USB save outcomes and
 * choices between USB and email delivery. Each factory fills a SimpleDialogInfo, wraps it and
 * attaches DialogServerAction buttons that pair a localised label with a Runnable from the caller.
 * Several factories switch layout on whether an optional Runnable is null, dropping the matching
 * button. Two factories rewrite the description so that it cannot wrap at spaces or hyphens.
 */
package ru.vallera.viki.gwt.dialogs.collection;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;

public class DialogsExport {

    /**
     * Passes a null title, which sends error into the information text below.
     */
    public static SimpleDialogEntity getErrorDialog(String error, Runnable onRepeat) {
        return getErrorDialog(null, error, onRepeat);
    }

    public static SimpleDialogEntity getErrorDialog(String title, String description, Runnable onRepeat) {
        SimpleDialogInfo info = new SimpleDialogInfo();
        // isBlank is true for null, empty and whitespace-only titles such as "  "; in that case
        // only the description is shown, placed in the information slot.
        if (StringUtils.isBlank(title)) {
            info.setInformation(description);
        } else {
            // With a title present, the texts go into the caption and description slots instead.
            info.setCaption(title);
            info.setDescription(description);
        }

        // The single Got it button runs the caller's onRepeat.
        return new SimpleDialogEntity(info).setLeftAction(
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onRepeat)
        );
    }

    /**
     * Warning with the caller's caption and description; Cancel runs close and blue Save runs
     * save.
     */
    public static SimpleDialogEntity getErrorDialogComplete(String caption, String description, Runnable close, Runnable save) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setCaption(caption)
                        .setDescription(description)
                        .setStyle(DialogStyle.WARNING)
        )
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), close))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Save"))
                        .setSkin(UISkins.BUTTON_BLUE), save));
    }

    public static SimpleDialogEntity alertNotMovedToUSB(Runnable toEmail, Runnable thanks) {
        SimpleDialogEntity info = new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(DialogImage.USB_STORAGE_WHITE)
                        .setCaption(V.L("Export.UnableToSaveOnUSB"))
        );

        // With toEmail present, an email option sits on the left and blue Thanks on the right;
        // with a null toEmail there is a single Got it button, and thanks runs in both layouts.
        if (toEmail != null) {
            info
                    .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Export.ToEMail")), toEmail))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Thanks"))
                            .setSkin(UISkins.BUTTON_BLUE), thanks));
        } else {
            info.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), thanks));
        }

        return info;
    }

    /**
     * Success dialog offering USB export on the left and blue Thanks on the right.
     */
    public static SimpleDialogEntity getCompleteUSBDialog(String caption, String information, String description,
                                                          Runnable toExport, Runnable completeAction) {
        // replaceChars maps each space to a no-break space (U+00A0) and each hyphen to a
        // non-breaking hyphen (U+2011), so "USB-1 disk" can no longer wrap inside; a null
        // description stays null.
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.SUCCESSFUL)
                        .setImage(DialogImage.OK)
                        .setCaption(caption)
                        .setInformation(information)
                        .setDescription(StringUtils.replaceChars(description, " -", "\u00A0\u2011"))
        ).setLeftAction(
                new DialogServerAction(new DialogActionInfo(V.L("Export.ToUSB")), toExport)
        ).setRightAction(
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Thanks"))
                        .setSkin(UISkins.BUTTON_BLUE), completeAction
                ));
    }

    /**
     * Unlike getCompleteUSBDialog, this one does not rewrite the description.
     */
    public static SimpleDialogEntity getCompleteUSBOrEmailDialog(String caption, String information, String description,
                                                                 Runnable toExport, Runnable toEmail, Runnable completeAction) {
        SimpleDialogEntity entity = new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.SUCCESSFUL)
                        .setImage(DialogImage.OK)
                        .setCaption(caption)
                        .setInformation(information)
                        .setDescription(description)
        );

        // With toExport present, closing the dialog runs completeAction, the email button sits on
        // the left and blue USB export on the right; without it, blue Got it takes the right slot
        // and runs completeAction, and no close action is set.
        if (toExport != null) {
            entity
                    .setCloseAction(new DialogServerAction(completeAction))
                    .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Export.ToEMail")), toEmail))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Export.ToUSB"))
                            .setSkin(UISkins.BUTTON_BLUE), toExport));
        } else {
            entity
                    .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Export.ToEMail")), toEmail))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt"))
                            .setSkin(UISkins.BUTTON_BLUE), completeAction));
        }

        return entity;
    }

    /**
     * Delegates with a null toEmail, which gives the single-button layout below.
     */
    public static SimpleDialogEntity successFileSavedToUSB(String caption, String description, Runnable completeAction) {
        return successFileSavedToUSB(caption, description, null, completeAction);
    }

    public static SimpleDialogEntity successFileSavedToUSB(String caption, String description, Runnable toEmail, Runnable completeAction) {
        SimpleDialogEntity entity = new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.SUCCESSFUL)
                        .setImage(DialogImage.OK)
                        .setCaption(caption)
                        .setDescription(StringUtils.replaceChars(description, " -", "\u00A0\u2011"))
        );

        // With an email option present, email sits on the left and blue Thanks on the right;
        // otherwise a single blue Thanks button fills the left slot. completeAction runs from
        // Thanks in both layouts.
        if (toEmail != null) {
            entity
                    .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Export.ToEMail")), toEmail))
                    .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Thanks"))
                            .setSkin(UISkins.BUTTON_BLUE), completeAction));
        } else {
            entity.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Thanks"))
                    .setSkin(UISkins.BUTTON_BLUE), completeAction));
        }

        return entity;
    }

    /**
     * Caption-only alert; Got it runs onRepeat.
     */
    public static SimpleDialogEntity alertEmptyProducts(Runnable onRepeat) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setCaption(V.L("Export.EmptyProducts"))).setLeftAction(
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onRepeat));
    }

    /**
     * Both alertFileNotSaved variants go through getSimpleLogSavedDialog; this one uses the BAD
     * image and a description from the caller.
     */
    public static SimpleDialogEntity alertFileNotSaved(String caption, String description, Runnable completeAction) {
        return getSimpleLogSavedDialog(caption, description, DialogImage.BAD, completeAction);
    }

    /**
     * USB variant: USB_STORAGE_WHITE image and a null description.
     */
    public static SimpleDialogEntity alertFileNotSavedToUSB(String caption, Runnable completeAction) {
        return getSimpleLogSavedDialog(caption, null, DialogImage.USB_STORAGE_WHITE, completeAction);
    }

    /**
     * No style is set; the single Got it button runs completeAction.
     */
    private static SimpleDialogEntity getSimpleLogSavedDialog(String caption, String description, DialogImage image, Runnable completeAction) {
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setImage(image)
                        .setCaption(caption)
                        .setDescription(description)
        )
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), completeAction));
    }
}
