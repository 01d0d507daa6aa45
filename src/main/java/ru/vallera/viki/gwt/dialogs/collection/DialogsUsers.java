/*
 * Static factories for user-management dialogs. Each builds a SimpleDialogInfo with the
 * delete-user image and localised captions from V.L, then wires DialogServerAction buttons to the
 * caller's callbacks.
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

public class DialogsUsers {

	/**
	 * Cancel sits on the left and a red Delete on the right; only the right button runs onConfirm.
	 */
	public static SimpleDialogEntity warnConfirmDeleteUser(Runnable onCancel, Runnable onConfirm) {
		return new SimpleDialogEntity(new SimpleDialogInfo()
			.setStyle(DialogStyle.WARNING)
			.setImage(DialogImage.DELETE_USER)
			.setCaption(V.L("Settings.Users.DeleteConfirmation")))
			.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), onCancel))
			.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Delete")).setSkin(UISkins.BUTTON_RED), onConfirm));
	}

	public static SimpleDialogEntity alertUser(String message) {
		// Short form: there is no description, and an empty lambda is the Got it callback.
		return alertUser(message, null, () -> { });
	}

	/**
	 * The message becomes the caption, not the information field, and the single button sits on
	 * the left.
	 */
	public static SimpleDialogEntity alertUser(String message, String description, Runnable onGotIt) {
		return new SimpleDialogEntity(new SimpleDialogInfo()
			.setImage(DialogImage.DELETE_USER)
			.setCaption(message)
			.setDescription(description))
			.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), onGotIt));
	}

	/**
	 * Delegates to DialogsCommons with the two localised rights texts and the close callback.
	 */
	public static SimpleDialogEntity alertNoRights(Runnable onClose) {
		return DialogsCommons.getErrorGotItBad(V.L("Users.Rights.NotSet"), V.L("Users.Rights.Set"), onClose);
	}
}
