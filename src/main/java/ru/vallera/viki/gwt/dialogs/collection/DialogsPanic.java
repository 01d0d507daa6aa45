/*
 * Builds the dialogs shown when the cash program cannot go on: an offer to save the log, a
 * confirmation to revert, and the panic screen itself. Each method returns a new
 * SimpleDialogEntity whose buttons run the caller's callbacks, and all three use the CASH_DEAD
 * image with localized text from V.L.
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
import ru.cynelin.start.StartProductInfo;

public class DialogsPanic {

	/**
	 * Skip runs doLogic and the blue Save log button runs saveLogMethod. Both actions pass false
	 * as the extra constructor argument, as askRevert does, while panic uses the two-argument
	 * form.
	 */
	public static SimpleDialogEntity askSaveLog(Runnable saveLogMethod, Runnable doLogic) {
		return new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.WARNING)
				.setImage(DialogImage.CASH_DEAD)
				.setInformation(V.L("Panic.SendLogToSupportTeam"))
		).setLeftAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), doLogic, false))
				.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.SaveLog"))
				.setSkin(UISkins.BUTTON_BLUE), saveLogMethod, false));
	}
	
	/**
	 * version and then time are handed to V.L as format arguments of the Panic.Revert text.
	 */
	public static SimpleDialogEntity askRevert(String version, String time, Runnable cancel, Runnable revert) {
		return new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.WARNING)
				.setImage(DialogImage.CASH_DEAD)
				.setCaption(V.L("Dialogs.Confirmation"))
				.setDescription(V.L("Panic.Revert", version, time))).setLeftAction(new DialogServerAction(
				new DialogActionInfo(V.L("Common.Buttons.Cancel")), cancel, false)).setRightAction(
				new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Execute")).setSkin(UISkins.BUTTON_BLUE),
						revert, false));
	}


	/**
	 * The caption depends on onStartup. The left button reads Exit in a standalone product and
	 * Service mode otherwise, but it runs menu in both cases.
	 */
	public static SimpleDialogEntity panic(String caption, String additionalCaption, boolean onStartup, Runnable menu, Runnable reboot, DialogServerAction revertToPrevious) {
		SimpleDialogEntity result = new SimpleDialogEntity(new SimpleDialogInfo()
				.setStyle(DialogStyle.PANIC)
				.setImage(DialogImage.CASH_DEAD)
				.setCaption(onStartup ? V.L("Panic.UnableToStartAfterUpdate") : V.L("Panic.UnableToContinueWork"))
				.setInformation(caption)
				.setDescription(additionalCaption)
		).setLeftAction(new DialogServerAction(new DialogActionInfo(StartProductInfo.getInstance().isStandalone() ? V.L("Menu.Exit") : V.L("Common.Buttons.ServiceMode")), menu))
				.setRightAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Restart")), reboot));
		// A null revertToPrevious leaves the close action unset here.
		if(revertToPrevious != null) result.setCloseAction(revertToPrevious);
		return result;
	}

}
