/*
 * Handles the warrant files the user picked. The list must hold exactly two paths; otherwise an
 * alert is shown and its only button ends the scenario. With two paths, the shared warrant folder
 * is rebuilt to hold copies of them, and a success dialog describes what is now in that folder.
 * Every outcome, including an I/O failure, ends with a dialog whose button calls
 * completeScenarioVoidResult, so the scenario finishes only when the user presses it.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import ru.vallera.utils.FilesUtils;
import ru.vallera.viki.core.scenarios.common.CopyWarrantFilesScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.edo.AbstractEdoPlugin;

public class CopyWarrantFilesScenarioImpl implements CopyWarrantFilesScenario
{
	@UI
	private DialogManager dialogManager;

	@Override
	public void executeSynced(List<Path> files)
	{
		// Zero, one, or three or more paths all lead to the error alert, and nothing is copied.
		if (files.size() != 2)
		{
			dialogManager.showDialog(new SimpleDialogEntity(new SimpleDialogInfo()
					.setStyle(DialogStyle.ALERT)
					.setImage(DialogImage.TOKEN)
					.setInformation(V.L("Settings.Rutoken.CertificateWarrantError"))
					.setDescription(V.L("Settings.Rutoken.CertificateWarrantDescription")))
					.setLeftAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Fix"))));
		}
		else
		{
			copyFilesFromUSBFlash(files);
		}
	}

	private void copyFilesFromUSBFlash(List<Path> files)
	{
		try
		{
			// The folder is deleted first so files from an earlier import do not stay next to the
			// new pair.
			if (Files.exists(AbstractEdoPlugin.WARRANT_FOLDER))
			{
				FilesUtils.deleteDirectory(AbstractEdoPlugin.WARRANT_FOLDER);
			}
			Files.createDirectories(AbstractEdoPlugin.WARRANT_FOLDER);
			for (Path file : files)
			{
				// Only the source file name is kept, so two sources with the same name end in one
				// target file, the second overwriting the first through REPLACE_EXISTING.
				Files.copy(file.toAbsolutePath(), AbstractEdoPlugin.WARRANT_FOLDER.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
			}
			dialogManager.showDialog(new SimpleDialogEntity(new SimpleDialogInfo()
					.setStyle(DialogStyle.SUCCESSFUL)
					.setImage(DialogImage.TOKEN)
					.setCaption(V.L("Settings.Rutoken.CertificateWarrantSuccess"))
					.setDescription(AbstractEdoPlugin.getWarrantDescription(AbstractEdoPlugin.WARRANT_FOLDER)))
					.setLeftAction(new DialogServerAction(this::completeScenarioVoidResult, V.L("Common.Buttons.Done"))));
		}
		catch (IOException e)
		{
			// An IOException from deleting, creating or copying stops the work at that step, and
			// its message is shown under a generic error title.
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Dialogs.Error"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}
}
