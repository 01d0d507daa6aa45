/*
 * Requests the list of files in a server folder and completes with the server's response, showing
 * a spinner while the request runs. When the hub server is not active, no request is made.
 * Instead, an exception carrying a registration message is raised and handled like any request
 * failure: it is logged, its message is shown in an error dialog, and dismissing that dialog ends
 * the scenario with no result.
 */
package ru.vallera.viki.touch.scenarios.common.cloud;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.viki.core.scenarios.common.cloud.SearchCloudFilesScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.hub.HubServerBridge;

/**
 *
 * Запросить список файлов на сервере в переданной папке.
 * Возвращает ответ сервера со списком файлов или пустой результат в случае ошибки.
 *
 */
public class SearchCloudFilesScenarioImpl implements SearchCloudFilesScenario {

	@UI
	private DialogManager dialogManager;
	private HubServerBridge hubServer;
	private static final Logger log = LoggerFactory.getLogger(SearchCloudFilesScenarioImpl.class);

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, s -> hubServer = s);
	}

	@Override
	public void executeSynced(String folder) {
		try {
			if (hubServer.isActive()) {
				dialogManager.showSpinner(V.L("Import.Files.SpinnerMessage.Search"));
				completeScenario(hubServer.requestFileForDownload(folder));
			} else {
				// The thrown exception lands in the catch below, so its localized message becomes
				// the error dialog's text.
				throw new CashException(V.L("Import.Files.Search.Error.NeedRegister"));
			}
		} catch (Exception e) {
			log.error("Error on searching tiles", e);
			dialogManager.showDialog(DialogsCommons.getErrorGotItBad(V.L("Import.Files.Search.Error"),
					e.getMessage(),
					this::completeScenarioVoidResult));
		}
	}
}
