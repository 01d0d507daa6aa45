/*
 * Builds ready-made update and connection dialogs. Each static factory fills a SimpleDialogInfo
 * with style, image and texts, wraps it in a SimpleDialogEntity and attaches one or two
 * DialogServerAction buttons that run the caller's callbacks. Button captions come from V.L
 * localisation keys, while body texts come from the caller. Three factories route title and
 * description through setDialogTexts, which chooses the fields from which strings are empty; the
 * others set information and description directly.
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

public class DialogsUpdate {

	/**
	 * Success dialog with one blue Thanks button on the left that runs onGotIt; the message goes
	 * into the information field.
	 */
	public static SimpleDialogEntity infoNoUpdates(String message, Runnable onGotIt) {
		return new SimpleDialogEntity(new SimpleDialogInfo()
			.setStyle(DialogStyle.SUCCESSFUL)
			.setImage(DialogImage.UPDATE_OK)
			.setInformation(message))
			.setLeftAction(new DialogServerAction(new DialogActionInfo()
				.setSkin(UISkins.BUTTON_BLUE)
				.setText(V.L("Common.Buttons.Thanks")), onGotIt));
	}

	/**
	 * Warning dialog with two buttons: the left Thanks button uses the runnable-and-text
	 * constructor, and the right blue one shows the caller's buyCaption and runs buyLicence.
	 */
	public static SimpleDialogEntity infoNoFreeUpdates(String information, String description, String buyCaption, Runnable onGotIt, Runnable buyLicence) {
		return new SimpleDialogEntity(new SimpleDialogInfo()
			.setStyle(DialogStyle.WARNING)
			.setImage(DialogImage.UPDATE_BAD)
			.setInformation(information)
			.setDescription(description))
			.setLeftAction(new DialogServerAction(onGotIt, V.L("Common.Buttons.Thanks")))
			.setRightAction(new DialogServerAction(new DialogActionInfo()
				.setSkin(UISkins.BUTTON_BLUE)
				.setText(buyCaption), buyLicence));
	}

	public static SimpleDialogEntity alertUpdateError(String title, String description, Runnable onGotIt, Runnable onSendLogs) {
		SimpleDialogInfo info = new SimpleDialogInfo().setImage(DialogImage.UPDATE_BAD);
		setDialogTexts(title, description, info);
		SimpleDialogEntity result = new SimpleDialogEntity(info)
			.setRightAction(new DialogServerAction(new DialogActionInfo()
				.setText(V.L("Common.Buttons.GotIt")), onGotIt));
		// The send-log button is optional: with a null onSendLogs the dialog keeps only the right
		// Got it button.
		if (onSendLogs != null) {
			result.setLeftAction(new DialogServerAction(new DialogActionInfo()
				.setText(V.L("Common.Buttons.SendLog")), onSendLogs));
		}
		return result;
	}

	/**
	 * This overload adds a blue Repeat button on the right; the three-argument overload below
	 * builds the same dialog with Cancel only.
	 */
	public static SimpleDialogEntity alertConnectionError(String title, String description, Runnable cancel, Runnable repeat) {
		SimpleDialogInfo info = new SimpleDialogInfo().setImage(DialogImage.BAD);
		setDialogTexts(title, description, info);
		return new SimpleDialogEntity(info)
			.setLeftAction(new DialogServerAction(new DialogActionInfo()
				.setText(V.L("Common.Buttons.Cancel")), cancel))
			.setRightAction(new DialogServerAction(new DialogActionInfo()
				.setSkin(UISkins.BUTTON_BLUE)
				.setText(V.L("Common.Buttons.Repeat")), repeat));
	}

	/**
	 * Unlike alertUpdateError, it skips setDialogTexts, so the title always goes into information
	 * even when it is empty.
	 */
	public static SimpleDialogEntity alertUpdateErrorRepeat(String title, String description, Runnable onSkip, Runnable onRepeat) {
		return new SimpleDialogEntity(new SimpleDialogInfo()
			.setImage(DialogImage.UPDATE_BAD)
			.setInformation(title)
			.setDescription(description))
			.setLeftAction(new DialogServerAction(new DialogActionInfo()
				.setText(V.L("Common.Buttons.Skip")), onSkip))
			.setRightAction(new DialogServerAction(new DialogActionInfo()
				.setText(V.L("Common.Buttons.Repeat")), onRepeat));
	}

	public static SimpleDialogEntity updateComplete(String title, String description, Runnable onRestart) {
		return new SimpleDialogEntity(new SimpleDialogInfo()
			.setStyle(DialogStyle.WARNING)
			.setImage(DialogImage.UPDATE_OK)
			.setInformation(title)
			.setDescription(description))
			.setLeftAction(new DialogServerAction(new DialogActionInfo()
				.setText(V.L("Common.Buttons.Restart")), onRestart));
	}

	public static SimpleDialogEntity alertConnectionError(String title, String description, Runnable cancel) {
		SimpleDialogInfo info = new SimpleDialogInfo().setImage(DialogImage.BAD);
		setDialogTexts(title, description, info);
		return new SimpleDialogEntity(info)
			.setLeftAction(new DialogServerAction(new DialogActionInfo()
				.setText(V.L("Common.Buttons.Cancel")), cancel));
	}

	/**
	 * Example: ("Failed", "") puts "Failed" into information, and ("", "No network") puts the
	 * description there. When both strings are present, or both are empty or null, the title
	 * becomes the caption and the description stays the description. StringUtils.isEmpty treats
	 * null and "" the same way.
	 */
	private static void setDialogTexts(String title, String description, SimpleDialogInfo info) {
		if (StringUtils.isEmpty(description) && StringUtils.isNotEmpty(title)) {
			info.setInformation(title);
		} else if (StringUtils.isEmpty(title) && StringUtils.isNotEmpty(description)) {
			info.setInformation(description);
		} else {
			info.setCaption(title).setDescription(description);
		}
	}
}
