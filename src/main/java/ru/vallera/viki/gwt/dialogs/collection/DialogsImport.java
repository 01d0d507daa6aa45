/*
 * Builds the two dialogs that close an import: success with a blue GotIt button on the left, or
 * failure showing the caller's message with GotIt on the right. Both methods return a new
 * SimpleDialogEntity, and each one's button runs the caller's onClose.
 */
package ru.vallera.viki.gwt.dialogs.collection;

import static ru.vallera.viki.gwt.core.client.dto.DialogImage.OK;
import static ru.vallera.viki.gwt.core.client.dto.DialogStyle.SUCCESSFUL;
import static ru.vallera.viki.gwt.core.client.dto.UISkins.BUTTON_BLUE;

import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;

public class DialogsImport {

    public static SimpleDialogEntity importSuccessful(Runnable onClose) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setStyle(SUCCESSFUL)
                .setImage(OK)
                .setCaption(V.L("Import.Complete")))
                .setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")).setSkin(BUTTON_BLUE), onClose));
    }

    /**
     * Sets no style or image, unlike importSuccessful.
     */
    public static SimpleDialogEntity importFail(String message, Runnable onClose) {
        return new SimpleDialogEntity(new SimpleDialogInfo()
                .setCaption(V.L("Import.ErrorTitle"))
                .setDescription(message))
                .setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")).setSkin(BUTTON_BLUE), onClose));
    }
}
