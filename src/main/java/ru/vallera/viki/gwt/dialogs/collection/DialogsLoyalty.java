package ru.vallera.viki.gwt.dialogs.collection;

import java.awt.image.BufferedImage;

import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;

/**
 * Диалоги, связанные с работой внешней программы лояльности
 */
public class DialogsLoyalty {

	/**
	 * Диалог с запросом на повтор запроса на получение подарков
	 * @param info  описание подарков
	 * @param repeat  действие при повторе операции
	 */
	public static SimpleDialogEntity repeatRequestGifts(BufferedImage image, String info, String description, Runnable cancel, Runnable repeat) {
		// Warning dialog that offers to retry the gift request. The caller's info and description
		// are shown as they are.
		SimpleDialogEntity dialog = new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.WARNING)
				.setImageContent(DialogsCommons.getImageContent(image))
				.setInformation(info)
				.setDescription(description)
		);

		dialog.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), cancel));
		// The Repeat button is blue only when a cancel action is given. With cancel == null it
		// stays white, and the Cancel button is still added with a null action.
		dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Repeat"))
				.setSkin(cancel != null ? UISkins.BUTTON_BLUE : UISkins.BUTTON_WHITE), repeat));

		// Both buttons are always set, so callers get a two-button dialog even without cancel.
		return dialog;
	}

	/**
	 * Диалог об успешном добавлении полученого подарка к покупке
	 * @param gift  описание подарка
	 * @param gotIt  действие просмотра информации
	 */
	public static SimpleDialogEntity giftAddedComplete(BufferedImage image, String gift, Runnable gotIt) {
		// Success dialog with a single Got it button. The gift text goes into the information line
		// under a fixed caption.
		return new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.SUCCESSFUL)
				.setImageContent(DialogsCommons.getImageContent(image))
				.setCaption(V.L("Purchase.ExternalLoyalty.Gift.AddToPurchase"))
				.setInformation(gift))
				.setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), gotIt));
	}

	/**
	 * Диалог об неуспешном добавлении полученого подарка к покупке
	 * @param gift  описание подарка
	 * @param errorMessage  описание ошибки
	 * @param gotIt  действие просмотра информации
	 */
	public static SimpleDialogEntity giftAddedError(BufferedImage image, String gift, String errorMessage, Runnable gotIt) {
		// Same layout as giftAddedComplete but with ALERT style. The error text goes into the
		// description line.
		return new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.ALERT)
				.setImageContent(DialogsCommons.getImageContent(image))
				.setCaption(V.L("Purchase.ExternalLoyalty.Gift.AddToPurchase.Error"))
				.setInformation(gift)
				.setDescription(errorMessage)
		).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), gotIt));
	}

	/**
	 * General loyalty error with one Got it button. Only the caller's strings are shown, with no
	 * fixed caption.
	 */
	public static SimpleDialogEntity getErrorGotIt(BufferedImage image, String information, String description, Runnable gotIt) {
		return new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.ALERT)
				.setImageContent(DialogsCommons.getImageContent(image))
				.setInformation(information)
				.setDescription(description)
		).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), gotIt));
	}

	public static SimpleDialogEntity getErrorCancelOrRepeat(BufferedImage image, String information, String description, Runnable skip, Runnable repeat) {
		// Style follows whether a retry is possible: ALERT when repeat is null, WARNING when the
		// operation can be repeated. Skip is always present.
		SimpleDialogEntity result = new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(repeat == null ? DialogStyle.ALERT : DialogStyle.WARNING)
				.setImageContent(DialogsCommons.getImageContent(image))
				.setInformation(information)
				.setDescription(description)
		).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), skip));
		// Without a repeat action the dialog keeps only the Skip button.
		if(repeat != null) result.setRightAction(new DialogServerAction(
				new DialogActionInfo(V.L("Common.Buttons.Repeat")).setSkin(UISkins.BUTTON_BLUE), repeat));
		return result;
	}

	/**
	 * Диалог "Отсутствует активная программа лояльности т.к. ни одна программа не выбрана или не создана"
	 * @param description  описание
	 * @param create  действие создание новой программы
	 */
	public static SimpleDialogEntity warnNoActiveLoyalty(BufferedImage image, String description, Runnable create) {
		// The Got it button runs an empty action, so the caller gets no callback when it is
		// pressed.
		SimpleDialogEntity dialog = new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.WARNING)
				.setImageContent(DialogsCommons.getImageContent(image))
				.setInformation(V.L("Purchase.ExternalLoyalty.NoActiveLoyaltyProgram.Caption"))
				.setDescription(description)
		).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.GotIt")), () -> {}));

		// Create appears only when a create action is passed. Otherwise the dialog has a single
		// Got it button.
		if(create != null) dialog.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Create"))
				.setSkin(UISkins.BUTTON_BLUE), create));

		return dialog;
	}


	/**
	 * Диалог "Вы действительно хотите удалить программу лояльности?"
	 * @param caption  Название удаляемой программы лояльности
	 * @param delete  действие
	 */
	public static SimpleDialogEntity confirmStopLoyaltyProgram(BufferedImage image, String caption, Runnable delete) {
		// Cancel is the blue button and does nothing, while Delete stays plain. The caption holds
		// the program name, not a fixed text.
		return new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.WARNING)
				.setImageContent(DialogsCommons.getImageContent(image))
				.setCaption(caption)
				.setDescription(V.L("Purchase.ExternalLoyalty.StopProgram"))
				.setInformation(V.L("Purchase.ExternalLoyalty.StopProgram.Hint"))
		).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")).setSkin(UISkins.BUTTON_BLUE), () -> {}))
				.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Delete")), delete));
	}
	
	/**
	 * Диалог подтверждения смены программы лояльности
	 * @param caption  Название смены программы лояльности
	 * @param description  Описание смены программы лояльности
	 * @param cancel  действие отмены
	 * @param continueChange  действие подтверждения
	 */
	public static SimpleDialogEntity confirmChangeLoyaltyProgram(BufferedImage image, String caption, String description, Runnable cancel, Runnable continueChange) {
		// Like confirmStopLoyaltyProgram, the blue button is Cancel and Continue stays plain. Here
		// cancel is the caller's action rather than a no-op.
		return new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.WARNING)
				.setImageContent(DialogsCommons.getImageContent(image))
				.setCaption(caption)
				.setInformation(V.L("Purchase.ExternalLoyalty.ChangeProgram"))
				.setDescription(description)
		).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")).setSkin(UISkins.BUTTON_BLUE), cancel))
				.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Continue")), continueChange));
	}
	
}
