/*
 * Builds the alcohol journal for a date range the user picks and hands the resulting spreadsheet
 * to the shared export scenario. init wires the check service and USB storage daemon through
 * availability callbacks, and executeSynced asks for the range first, then runs the export while a
 * spinner is shown. Cancelling the range selection ends the scenario without building anything,
 * and any failure while building or exporting is logged and shown in an error dialog whose close
 * action ends the scenario.
 */
package ru.vallera.viki.touch.scenarios.reports;

import java.nio.file.Path;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.AlcoReportScenario;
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

public class AlcoReportScenarioImpl implements AlcoReportScenario {
    private static final Logger log = LoggerFactory.getLogger(AlcoReportScenarioImpl.class);

    @UI
    private DialogManager dialogManager;

    private USBStorageDaemon usbStorageDaemon;
    private CheckService checkService;
    @Use
    private SelectDateRangeScenario selectDateRangeScenario;
    @Use
    private ExportScenario exportScenario;

    @Override
    public void init() {
        // Both fields are set only by these callbacks, so executeSynced relies on them having
        // fired before it runs, since it dereferences them without checks.
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, s -> checkService = s);
        DaemonManager.getWhenAvailable(USBStorageDaemon.class, daemon -> usbStorageDaemon = daemon);
    }

    @Override
    public void executeSynced() {
        // An empty Optional means the range dialog was cancelled, which ends the scenario with
        // nothing built.
        final Optional<ReportRangeDate> reportRangeOpt = selectDateRangeScenario.run();
        if (reportRangeOpt.isPresent()) {
            loadByDateRange(reportRangeOpt.get());
        } else {
            completeScenario();
        }
    }

    private void loadByDateRange(ReportRangeDate range) {
        dialogManager.showSpinner(VikiLang.getString("Export.AlcoholJournal.SpinnerMessage"));
        try {
            // The report is written under the storage root the daemon gives for the ALCO report
            // type, and that path is wrapped in a Report for the export step.
            Path alcoJournal = checkService.makeAlcoJournalToExcel(usbStorageDaemon.getRootForReport(ReportType.ALCO), range);
            exportScenario.runWith(new Report(ReportType.ALCO, alcoJournal));
            completeScenario();
        } catch (Exception e) {
            log.error("Exception on export alco report", e);
            // The exception message becomes the dialog text, and completeScenario runs only when
            // that dialog is closed.
            dialogManager.showDialog(DialogsExport.getErrorDialog(e.getMessage(), this::completeScenario));
        }
    }
}
