/*
 * Imports catalog tiles from a file fetched through the cloud download scenario, which is asked
 * for "tiles" files with localized not-found, select and delete messages. If a path comes back,
 * the catalog service imports it behind a spinner and the scenario completes with a void result.
 * An empty result completes right away. An import failure shows an error dialog whose close
 * completes the scenario.
 */
package ru.vallera.viki.touch.scenarios.catalog;

import java.nio.file.Path;
import java.util.Optional;

import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.catalog.ImportCloudTilesScenario;
import ru.vallera.viki.core.scenarios.common.cloud.CloudParameters;
import ru.vallera.viki.core.scenarios.common.cloud.DownloadCloudFileScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class ImportCloudTilesScenarioImpl implements ImportCloudTilesScenario {

	private VikiCatalogService catalogService;

	@UI
	private DialogManager dialogManager;

	@Use
	private DownloadCloudFileScenario downloadFileScenario;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(VikiCatalogService.class, vikiCatalog -> this.catalogService = vikiCatalog);
	}

	@Override
	public void executeSynced() {
		// The download scenario returns an empty Optional when no file was obtained, which leads
		// straight to completion.
		Optional<Path> tilesFromServer = downloadFileScenario.runWith(new CloudParameters("tiles")
				.setFileNotFoundMessage(V.L("Import.Tiles.Error.NotFound"))
				.setSelectFileMessage(V.L("Import.Tiles.SelectPattern"))
				.setDeleteMessage(V.L("Import.Tiles.Delete")));
		if (tilesFromServer.isPresent()) {
			doImport(tilesFromServer.get());
		} else {
			completeScenarioVoidResult();
		}
	}

	private void doImport(Path path){
		try {
			// The spinner is shown before the import so it covers the whole import call.
			dialogManager.showSpinner(V.L("Import.Tiles.SpinnerMessage"));
			catalogService.importTiles(path, false);
			completeScenarioVoidResult();
		} catch (CashException e) {
			dialogManager.showDialog(DialogsExport.getErrorDialog(V.L("Import.Tiles.Error"), e.getMessage(), this::completeScenarioVoidResult));
		}
	}

}
