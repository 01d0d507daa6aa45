/*
 * Exports rests acts to an Excel file for a date range the user picks, then hands the file to the
 * shared export scenario. executeSynced asks for the range and ends the scenario if none is
 * chosen. exportByDateRange shows a spinner and has the check service write the workbook into the
 * storage daemon's REST_ACTS report folder. It completes the scenario on success, or when the
 * error dialog is closed.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.ExportRestActToExcelScenario;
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

public class ExportRestActToExcelScenarioImpl implements ExportRestActToExcelScenario {

    private static final Logger log = LoggerFactory.getLogger(ExportRestActToExcelScenarioImpl.class);

    /**
     * Both services arrive through availability callbacks in init and are null until provided; a
     * call made before then throws inside the try below and ends in the error dialog.
     */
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
    public void executeSynced(Map<String, EgaisRestsAct> restActs) {
        Optional<ReportRangeDate> dateRange = selectDateRangeScenario.run();
        if (dateRange.isPresent()) {
            exportByDateRange(restActs, dateRange.get());
        } else {
            completeScenario();
        }
    }

    /**
     * The whole map and the range are passed to makeRestActsToExcel, which decides what falls
     * inside the range; this method only checks that a path came back and that the file exists on
     * disk.
     */
    private void exportByDateRange(Map<String, EgaisRestsAct> waybills, ReportRangeDate rangeDate) {
        try {
            dialogManager.showSpinner(VikiLang.getString("Export.RestActs.SpinnerMessage"));
            Path path = checkService.makeRestActsToExcel(usbStorageDaemon.getRootForReport(ReportType.REST_ACTS), waybills, rangeDate);
            if ((path != null) && Files.exists(path)) {
                exportScenario.runWith(new Report(ReportType.REST_ACTS, path));
                completeScenario();
            } else {
                // A null path or a missing file produces a fixed message and an error log entry,
                // and the scenario completes when the dialog closes.
                dialogManager.showDialog(DialogsExport.getErrorDialog("Акты не сохранены", this::completeScenario));
                log.error("Rest acts file is null");
            }
        } catch (Exception e) {
            // Any exception, including one from an unset service, is logged and its message shown;
            // closing the dialog completes the scenario.
            log.error("Error on save rest acts", e);
            dialogManager.showDialog(DialogsExport.getErrorDialog(e.getMessage(), this::completeScenario));
        }
    }

}
