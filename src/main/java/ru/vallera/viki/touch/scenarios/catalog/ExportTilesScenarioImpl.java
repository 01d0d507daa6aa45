/*
 * Exports the catalog tiles to the directory that the USB storage daemon reports for the TILES
 * report type, then passes the written path to the shared export scenario as a TILES report. A
 * spinner is shown while this runs. A CashException is logged and shown in an error dialog, and
 * closing that dialog completes the scenario. tileModel and usbStorageDaemon are filled
 * asynchronously in init and must both be set before executeSynced runs.
 */
package ru.vallera.viki.touch.scenarios.catalog;

import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.viki.catalog.CatalogTileModel;
import ru.vallera.viki.catalog.VikiCatalogServiceImpl;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.catalog.ExportTilesScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;

/**
 * Сценарий экспорта плиток
 */
public class ExportTilesScenarioImpl implements ExportTilesScenario {

	private static final Logger log = LoggerFactory.getLogger(ExportTilesScenarioImpl.class);

	private CatalogTileModel tileModel;
	@UI
	private DialogManager dialogManager;
	@Use
	private ExportScenario exportScenario;

	private USBStorageDaemon usbStorageDaemon;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(VikiCatalogServiceImpl.class, vikiCatalog -> tileModel = vikiCatalog.getCatalogTileModel());
		DaemonManager.getWhenAvailable(USBStorageDaemon.class, it -> usbStorageDaemon = it);
	}

	@Override
	public void executeSynced() {
		dialogManager.showSpinner(V.L("Export.Tiles.SpinnerMessage"));
		try {
			// The path returned by the tile model, not the root directory, is the one wrapped in
			// the report.
			Path path = tileModel.exportTiles(usbStorageDaemon.getRootForReport(ReportType.TILES));
			exportScenario.runWith(new Report(ReportType.TILES, path));
			// Completion happens only after the export scenario's run returns.
			completeScenario();
		} catch (CashException e) {
			log.error("Error on export tiles", e);
			// On failure the scenario does not complete until the user closes the error dialog.
			dialogManager.showDialog(DialogsExport.getErrorDialog(V.L("Export.Tiles.Error"), e.getMessage(), this::completeScenario));
		}
	}

}
