/*
 * Asks the user to confirm deleting one server file and, on Confirm, deletes it through the hub
 * server bridge, completing the scenario with the server's response. Cancel ends the scenario with
 * no result. Any exception, whether raised while building the prompt or during the delete, shows
 * an error dialog whose button also ends the scenario with no result.
 */
package ru.vallera.viki.touch.scenarios.common.cloud;

import org.apache.commons.io.FilenameUtils;

import ru.vallera.viki.core.scenarios.common.cloud.CloudParameters;
import ru.vallera.viki.core.scenarios.common.cloud.DeleteCloudFileScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.hub.HubServerBridge;

/**
 * Сценарий для удаления файла с сервера
 *
 */

public class DeleteCloudFileScenarioImpl implements DeleteCloudFileScenario {

	@UI
	private DialogManager dialogManager;
	private HubServerBridge hubServer;

	@Override
	public void init() {
		// The bridge is assigned from a callback once the bean is available; until then the field
		// holds null.
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, s -> hubServer = s);
	}

	@Override
	public void executeSynced(CloudParameters parameters) {
		try {
			// The title is the file name without its extension, e.g. "menu.json" shows as "menu".
			dialogManager.showDialog(DialogsCommons.getSimpleDialog(DialogStyle.WARNING, DialogImage.BAD, null, null, FilenameUtils.removeExtension(parameters.getFileName()), parameters.getDeleteMessage(),
					V.L("Common.Buttons.Cancel"), this::completeScenarioVoidResult, V.L("Common.Buttons.Confirm"), () -> delete(parameters)));
		} catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Import.Tiles.Delete.Error"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	private void delete(CloudParameters parameters) {
		try {
			// The response from deleteFile becomes the scenario result, which the download and
			// export scenarios read as the list of files still in the folder.
			completeScenario(hubServer.deleteFile(parameters.getFolder(), parameters.getFileName()));
		} catch (Exception e) {
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Import.Tiles.Delete.Error"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}
}
