/*
 * Builds the two confirmation dialogs of recovery mode, one to restore the database from a backup
 * and one to recreate it. Each has a plain Cancel button on the left and a blue confirm button on
 * the right, and both buttons run the caller's callbacks.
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

public class DialogsRecovery {

	/**
	 * Диалог для подтверждения восстановления базы данных из бэкапа
	 */
	public static SimpleDialogEntity alertNeedRestoreDB(String caption, Runnable cancel, Runnable restore) {
		// A non-null caption is fed into the WithTime hint text. A null caption picks the plain
		// hint, so callers without a backup time can pass null.
		return new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.WARNING)
				.setImage(DialogImage.CASH_DEAD)
				.setInformation(V.L("RecoveryMode.RestoreDatabase.Dialog.Title"))
				.setDescription(caption != null ? V.L("RecoveryMode.RestoreDatabase.Dialog.Hint.WithTime", caption) : V.L("RecoveryMode.RestoreDatabase.Dialog.Hint"))
		).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), cancel))
				.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Restore"))
						.setSkin(UISkins.BUTTON_BLUE), restore));
	}

	/**
	 * Диалог для подтверждения создание базы данных с нуля
	 */
	public static SimpleDialogEntity recreateDBRequest(Runnable cancel, Runnable recreate) {
		// The confirm button reads Execute and runs recreate, and the left button runs cancel.
		return new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.WARNING)
				.setImage(DialogImage.CASH_DEAD)
				.setInformation(V.L("RecoveryMode.RecreateDatabase.Dialog.Title"))
				.setDescription(V.L("RecoveryMode.RecreateDatabase.Dialog.Hint"))
		).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), cancel))
				.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Execute"))
						.setSkin(UISkins.BUTTON_BLUE), recreate));
	}

}
