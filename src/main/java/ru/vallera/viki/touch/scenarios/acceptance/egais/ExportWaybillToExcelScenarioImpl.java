/*
 * Exports a map of waybills to an Excel file for a date range the user picks. executeSynced first
 * runs the date-range scenario. When that returns a range, it builds the file under the root the
 * USB storage daemon returns for WAYBILLS_EXCEL and passes the file to the shared export scenario.
 * Without a range the scenario completes at once. The check service and daemon fields are filled
 * by callbacks registered in init.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.ExportWaybillToExcelScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.reports.SelectDateRangeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.reports.ReportRangeDate;

public class ExportWaybillToExcelScenarioImpl implements ExportWaybillToExcelScenario {

    private static final Logger log = LoggerFactory.getLogger(ExportWaybillToExcelScenarioImpl.class);

    private CheckService checkService;
    private USBStorageDaemon usbStorageDaemon;

    @UI
    private DialogManager dialogManager;

    @Use
    private SelectDateRangeScenario selectDateRangeScenario;
    @Use
    private ExportScenario exportScenario;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, service -> checkService = service);
        DaemonManager.getWhenAvailable(USBStorageDaemon.class, daemon -> usbStorageDaemon = daemon);
    }

    @Override
    public void executeSynced(Map<String, EgaisWayBill> waybills) {
        // An empty Optional means no range was chosen, and nothing is exported then.
        Optional<ReportRangeDate> result = selectDateRangeScenario.run();

        if (result.isPresent()) {
            exportByDateRange(waybills, result.get());
        } else {
            completeScenario();
        }
    }

    private void exportByDateRange(Map<String, EgaisWayBill> waybills, ReportRangeDate rangeDate) {
        // Unlike the other messages in this file, this text is read through VikiLang.getString.
        dialogManager.showSpinner(VikiLang.getString("Export.Waybills.SpinnerMessage"));
        try {
            // The whole map and the chosen range go to the service together.
            Path path = checkService.makeWaybillsToExcel(usbStorageDaemon.getRootForReport(ReportType.WAYBILLS_EXCEL), waybills, rangeDate);
            // A null path, or a path that does not exist on disk, counts as a failed save even
            // though no exception was thrown.
            if (path != null && Files.exists(path)) {
                exportScenario.runWith(new Report(ReportType.WAYBILLS_EXCEL, path));
                completeScenario();
            } else {
                // This branch shows a fixed message and logs after the dialog is shown. Both error
                // paths complete the scenario when their dialog is dismissed.
                dialogManager.showDialog(DialogsExport.getErrorDialog("Накладные не сохранены", this::completeScenario));
                log.error("Waybills file is null");
            }
        } catch (Exception e) {
            // Exceptions, including one from a service or daemon field that is still unset, are
            // logged with their stack trace, and their message is shown.
            log.error("Error on save waybills", e);
            dialogManager.showDialog(DialogsExport.getErrorDialog(e.getMessage(), this::completeScenario));
        }
    }
}
