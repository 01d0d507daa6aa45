/*
 * Exports the product catalog to a spreadsheet under the USB storage report root and passes it to
 * the shared export scenario. init fills in the catalog service and storage daemon through
 * availability callbacks, and executeSynced shows a spinner, builds the file, exports it and
 * completes. Any exception on the way is logged and shown in an error dialog that completes the
 * scenario when it is closed.
 */
package ru.vallera.viki.touch.scenarios.reports;

import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.ExcelExportProductsScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;

public class ExcelExportProductsScenarioImpl implements ExcelExportProductsScenario {
    private static final Logger log = LoggerFactory.getLogger(ExcelExportProductsScenarioImpl.class);

    @UI
    private DialogManager dialogManager;

    private USBStorageDaemon usbStorageDaemon;
    private StartCatalogService catalogService;
    @Use
    private ExportScenario exportScenario;

    @Override
    public void init() {
        // catalogService and usbStorageDaemon are assigned only in these callbacks, and
        // executeSynced dereferences both without null checks.
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> catalogService = it);
        DaemonManager.getWhenAvailable(USBStorageDaemon.class, it -> usbStorageDaemon = it);
    }

    @Override
    public void executeSynced() {
        // The spinner stays up through both the file build and the export run, and the scenario
        // ends only after the export step returns.
        dialogManager.showSpinner(V.L("Export.Products.SpinnerMessage"));

        try {
            Path productsXlsxFile = catalogService.excelExportProducts(usbStorageDaemon.getRootForReport(ReportType.PRODUCTS));
            exportScenario.runWith(new Report(ReportType.PRODUCTS, productsXlsxFile));
            completeScenario();
        } catch (Exception e) {
            log.error("Exception on export products", e);
            // Because completion is passed as the dialog's close action, the scenario stays open
            // until the user dismisses the error.
            dialogManager.showDialog(DialogsExport.getErrorDialog(e.getMessage(), this::completeScenario));
        }
    }
}
