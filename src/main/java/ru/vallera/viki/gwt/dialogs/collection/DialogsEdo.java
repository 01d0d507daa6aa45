/*
 * Builds ready-made SimpleDialogEntity instances for document-exchange acceptance screens:
 * confirmations, error alerts and warnings about scanned barcodes and mark codes. Each factory
 * fills a SimpleDialogInfo with style, image and texts, mostly taken from V.L localisation keys,
 * wraps it in an entity and attaches DialogServerAction buttons that pair a button label with a
 * Runnable from the caller. Several confirmations go through confirmation(), which fixes the
 * warning look and puts Cancel on the left and the accept button on the right. The factories only
 * build entities; none of them runs a Runnable itself.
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
import ru.cynelin.edo.ParsedExciseBarcode;

/**
 * Static factories only; each call builds a new entity with new, and the Runnables are stored in
 * DialogServerAction objects rather than run here.
 */
public class DialogsEdo {

    /**
     * Shared two-button confirmation: warning style and BAD image, Cancel on the left runs
     * onClose, and a blue button labelled acceptText on the right runs onAccept.
     */
    public static SimpleDialogEntity confirmation(String information, Runnable onClose, String acceptText, Runnable onAccept) {
        // information is the only caller text in the body and is used as given, so the caller must
        // localise it.
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.BAD)
                .setInformation(information)
        )
                .setLeftAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose
                ))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo(acceptText).setSkin(UISkins.BUTTON_BLUE), onAccept
                ));
    }

    /**
     * Confirmation for deleting a document; the Confirm button runs onDelete.
     */
    public static SimpleDialogEntity deleteDocument(Runnable onClose, Runnable onDelete) {
        return confirmation(V.L("Edo.Delete"), onClose, V.L("Common.Buttons.Confirm"), onDelete);
    }

    /**
     * Confirmation before clearing the scanned mark codes; Confirm runs onAccept.
     */
    public static SimpleDialogEntity clearConfirmation(Runnable onClose, Runnable onAccept) {
        return confirmation(V.L("Edo.Acceptance.ClearMarkCodes"), onClose, V.L("Common.Buttons.Confirm"), onAccept);
    }

    /**
     * The parameter order differs from the neighbouring factories: declineAction comes first, yet
     * it is wired to the right-hand Continue button, while onClose goes to Cancel.
     */
    public static SimpleDialogEntity declineTTN(Runnable declineAction, Runnable onClose) {
        return confirmation(V.L("Edo.Acceptance.CorrectionSending"), onClose, V.L("Common.Buttons.Continue"), declineAction);
    }

    /**
     * Single-button error alert with no style set; title becomes the information text, not the
     * caption, and Got it runs onClose.
     */
    public static SimpleDialogEntity alertWithError(String title, String description, Runnable onClose) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BAD)
                .setInformation(title)
                .setDescription(description)
        ).setLeftAction(
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onClose)
        );
    }

    /**
     * Warning that the data must be refreshed: the blue Update button on the right runs onUpdate,
     * and Got it on the left runs onClose.
     */
    public static SimpleDialogEntity warningNeedRefresh(Runnable onUpdate, Runnable onClose) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.BAD)
                .setInformation(V.L("Edo.Acceptance.Error.NeedRefresh"))
        ).setRightAction(
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Update")).setSkin(UISkins.BUTTON_BLUE), onUpdate)
        ).setLeftAction(
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onClose)
        );

    }

    /**
     * Unlike alertWithError, title goes into the caption; the blue button is on the left here
     * (form report, runs onSave) and Got it is on the right (runs onClose).
     */
    public static SimpleDialogEntity alertWithErrorAndSave(String title, String description, Runnable onSave, Runnable onClose) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BAD)
                .setCaption(title)
                .setDescription(description)
        ).setLeftAction(
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.FormReport")).setSkin(UISkins.BUTTON_BLUE), onSave)
        ).setRightAction(
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onClose)
        );
    }

    /**
     * Document confirmation with the OK image and warning style; Cancel runs onClose and blue
     * Continue runs action.
     */
    public static SimpleDialogEntity acceptProduct(Runnable onClose, Runnable action) {
        // The caption is a literal string rather than a V.L lookup.
        return new SimpleDialogEntity(
                new SimpleDialogInfo()
                        .setStyle(DialogStyle.WARNING)
                        .setImage(DialogImage.OK)
                        .setCaption("Подтверждение документа")
        )
                .setLeftAction(
                        new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose)
                )
                .setRightAction(
                        new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Continue"))
                                .setSkin(UISkins.BUTTON_BLUE), action)
                );
    }

    /**
     * Variant with caller information and a fixed confirmation question as the description, shown
     * with the CAT_HALF_BAG image; Cancel runs onClose and blue Continue runs onConfirm.
     */
    public static SimpleDialogEntity acceptProductWithoutCheck(String information, Runnable onClose, Runnable onConfirm) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.CAT_HALF_BAG)
                .setInformation(information)
                .setDescription(V.L("Edo.Acceptance.Confirm"))
        ).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Continue")).setSkin(UISkins.BUTTON_BLUE), onConfirm)
                );
    }

    /**
     * Overload without caller text: the CAT image and a fixed warning as information, with the
     * same Cancel/Continue wiring.
     */
    public static SimpleDialogEntity acceptProductWithoutCheck(Runnable onClose, Runnable onConfirm) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.CAT)
                .setInformation(V.L("Edo.Acceptance.Warn.Confirm"))
        ).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Continue")).setSkin(UISkins.BUTTON_BLUE), onConfirm)
                );
    }

    /**
     * Alert for a scan of the wrong barcode: fixed information and caption, and one Got it button
     * that runs onClose.
     */
    public static SimpleDialogEntity wrongExcise(Runnable onClose) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BARCODE_ALERT)
                .setInformation(V.L("Edo.Acceptance.Error.WrongBarcode"))
                .setCaption(V.L("Edo.Acceptance.Error.ScanProductBarcode"))
        ).setLeftAction(
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onClose)
        );
    }

    /**
     * The caller's caption argument goes into the information text, while the caption slot gets
     * the fixed already-scanned message.
     */
    public static SimpleDialogEntity exciseAlreadyScan(String caption, Runnable onClose) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BARCODE_ALERT)
                .setInformation(caption)
                .setCaption(V.L("Edo.AddPosition.ExciseAlreadyScan"))
        ).setLeftAction(
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onClose)
        );
    }

    public static SimpleDialogEntity alertRepeatedBarcode(String description, Runnable onClose) {
        // description is set on the entity itself after construction, not on the SimpleDialogInfo
        // as in the other factories.
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BARCODE_ALERT)
                .setInformation(V.L("Edo.AddPosition.BarcodeAlreadyScan"))
        ).setDescription(description)
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onClose));
    }

    /**
     * barcode is appended to a fixed prefix by string concatenation, so a null barcode shows up as
     * the text null.
     */
    public static SimpleDialogEntity notExistInTTN(String barcode, Runnable onClose) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.SCAN)
                .setCaption(V.L("Edo.AddPosition.WrongTareBarcode"))
                .setInformation(V.L("Edo.AddPosition.TareBarcodeAbsentInTTN"))
                .setDescription("Штрих-код: " + barcode)
        ).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onClose));
    }

    /**
     * Mark-code variant: the description holds two lines, the GTIN and then the check string.
     */
    public static SimpleDialogEntity notExistInTTN(ParsedExciseBarcode barcode, Runnable onClose) {
        // leftPad pads the EAN to 14 characters with leading zeros: a 13-digit EAN 4601234567890
        // becomes 04601234567890, while an EAN that already has 14 or more characters is left
        // unchanged.
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BARCODE_ALERT)
                .setCaption(V.L("Edo.AddPosition.WrongMarkCode"))
                .setInformation(V.L("Edo.AddPosition.ExciseAbsentInTTN"))
                .setDescription(String.format("ГТИН: %s\nКИ: %s",
                        StringUtils.leftPad(barcode.getEan(), 14, '0'),
                        barcode.getCheckString())
                )
        ).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onClose));
    }

    /**
     * Alert that enough mark codes have been scanned: the caller's description plus fixed
     * information, and Got it runs onClose.
     */
    public static SimpleDialogEntity alertExciseEnoughScan(String description, Runnable onClose) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BARCODE_ALERT)
                .setDescription(description)
                .setInformation(V.L("Edo.AddPosition.ExciseEnoughScan"))
        ).setLeftAction(
                new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onClose)
        );
    }

    /**
     * Fixed-text alert about too many codes from one package; Got it runs onClose.
     */
    public static SimpleDialogEntity tooManyBarcodesFromPackage(Runnable onClose) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setImage(DialogImage.BARCODE_ALERT)
                .setCaption(V.L("Edo.AddPosition.WrongMarkCode"))
                .setInformation(V.L("Edo.AddPosition.TooMuchFromPackage"))
        ).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onClose));
    }

    /**
     * Decline confirmation with warning style and no image set; Cancel runs onClose and blue
     * Confirm runs onAccept.
     */
    public static SimpleDialogEntity rejectContact(Runnable onClose, Runnable onAccept) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setInformation(V.L("Edo.Acceptance.Contact.Decline"))
        ).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Confirm")).setSkin(UISkins.BUTTON_BLUE), onAccept)
                );
    }

    /**
     * Same layout as rejectContact, with the accept text instead.
     */
    public static SimpleDialogEntity acceptContact(Runnable onClose, Runnable onAccept) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setInformation(V.L("Edo.Acceptance.Contact.Accept"))
        ).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose))
                .setRightAction(new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Confirm")).setSkin(UISkins.BUTTON_BLUE), onAccept)
                );
    }

    /**
     * Warning with the TOBACCO image and the caller's title and description about disaggregation;
     * Cancel runs onClose and blue Repeat runs onRepeat.
     */
    public static SimpleDialogEntity alertDisaggregation(String title, String description, Runnable onClose, Runnable onRepeat) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(DialogStyle.WARNING)
                .setImage(DialogImage.TOBACCO)
                .setInformation(title)
                .setDescription(description)
        )
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onClose))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat"))
                        .setSkin(UISkins.BUTTON_BLUE), onRepeat
                ));
    }

}
