/*
 * Builds a sales or orders spreadsheet for a range that is either a date range or a range of shift
 * numbers, and hands the file to the shared export scenario. executeSynced asks for the range and
 * sends it to the date or shift loader by its kind. Both loaders show a spinner, pass
 * selectFnNumber to the check service as a callback that lets the user pick a fiscal-storage
 * number, and turn a missing file or an exception into an error dialog that ends the scenario when
 * it is closed. Only the date loader can take orders from the remote hub when the settings ask for
 * it.
 */
package ru.vallera.viki.touch.scenarios.reports;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.core.scenarios.reports.SaleReportScenario;
import ru.vallera.viki.core.scenarios.reports.SelectFnNumberScenario;
import ru.vallera.viki.core.scenarios.reports.SelectReportRangeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.reports.ReportRange;
import ru.cynelin.reports.ReportRangeDate;
import ru.cynelin.reports.ReportRangeLong;
import ru.cynelin.start.server.hub.HubServerBridge;

public class SaleReportScenarioImpl implements SaleReportScenario {
    private static final Logger log = LoggerFactory.getLogger(SaleReportScenarioImpl.class);

    @Use
    private ExportScenario exportScenario;
    @Use
    private SelectReportRangeScenario selectReportRange;
    @Use
    private SelectFnNumberScenario selectFnNumberScenario;

    private CheckService checkService;
    private USBStorageDaemon usbStorageDaemon;
    @UI
    private DialogManager dialogManager;
    private CashSettings cashSettings;
    private HubServerBridge hub;


    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, s -> checkService = s);
        DaemonManager.getWhenAvailable(USBStorageDaemon.class, daemon -> usbStorageDaemon = daemon);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
        // Cash settings are read once at init, so later changes to the remote-orders flag are not
        // seen until init runs again.
        cashSettings = SettingsManager.getSettings(CashSettings.class);
    }

    @Override
    public void executeSynced(ReportType reportType) {
        final Optional<ReportRange<?>> result = selectReportRange.run();
        if (result.isPresent()) {
            final ReportRange<?> reportRange = result.get();
            // The unchecked casts rely on isDateRange matching the concrete type: true for
            // ReportRangeDate and false for ReportRangeLong.
            if (reportRange.isDateRange()) {
                loadByDateRange((ReportRangeDate) reportRange, reportType);
            } else {
                loadByShiftRange((ReportRangeLong) reportRange, reportType);
            }
        } else {
            completeScenario();
        }
    }

    private void loadByShiftRange(ReportRangeLong result, ReportType reportType) {
        dialogManager.showSpinner(VikiLang.getString("Export.Report.SpinnerMessage"));
        try {
            // reportType.isSales chooses the sales builder; every other type builds an orders
            // report from the shift range without any preloaded order list.
            Path fileWithSaleReport = reportType.isSales() ? checkService.makeSaleReportToExcel(
                    usbStorageDaemon.getRootForReport(reportType), this::selectFnNumber, result)
                    : checkService.makeOrdersReportToExcel(
                            usbStorageDaemon.getRootForReport(reportType), this::selectFnNumber, result);
            // A null path is reported as an unsaved report instead of going to export; unlike the
            // date path, the file's existence on disk is not checked here.
            if (fileWithSaleReport != null) {
                exportScenario.runWith(new Report(reportType, fileWithSaleReport));
                completeScenario();
            } else {
                dialogManager.showDialog(DialogsExport.getErrorDialog("Отчет не сохранен", this::completeScenario));
                log.error("Report file is null");
            }
        } catch (Exception e) {
            log.error("Error on save sale/order report", e);
            dialogManager.showDialog(DialogsExport.getErrorDialog(e.getMessage(), this::completeScenario));
        }
    }

    private void loadByDateRange(ReportRangeDate result, ReportType reportType) {
        dialogManager.showSpinner(VikiLang.getString("Export.Report.SpinnerMessage"));
        try {
            Path fileWithSaleReport;
            if (reportType.isSales()) {
                fileWithSaleReport = checkService.makeSaleReportToExcel(
                        usbStorageDaemon.getRootForReport(reportType), this::selectFnNumber, result);
            } else {
                // Orders for a date range are fetched before the builder runs: from the hub when
                // remote orders storage is on, otherwise from local purchases by creation date
                // between the range's begin and end.
                fileWithSaleReport = checkService.makeOrdersReportToExcel(
                        usbStorageDaemon.getRootForReport(reportType), this::selectFnNumber, result,
                        cashSettings.isRemoteOrdersStorage()
                                ? hub.searchOrderByDates(result.getBeginDate(), result.getEndDate())
                                : checkService.getPurchasesByDateCreate(result.getBeginDate(), result.getEndDate()));
            }
            // Both a null path and a path whose file is missing count as an unsaved report.
            if (fileWithSaleReport != null && Files.exists(fileWithSaleReport)) {
                exportScenario.runWith(new Report(reportType, fileWithSaleReport));
                completeScenario();
            } else {
                dialogManager.showDialog(DialogsExport.getErrorDialog("Отчет не сохранен", this::completeScenario));
                log.error("Report file is null");
            }
        } catch (Exception e) {
            log.error("Error on save sale/order report", e);
            dialogManager.showDialog(DialogsExport.getErrorDialog(e.getMessage(), this::completeScenario));
        }
    }

    /**
     * Returns null when the user cancels or no number is available, and the check service receives
     * that null as the answer.
     */
    private String selectFnNumber(Collection<String> fnNumbers) {
        return selectFnNumberScenario.runWith(fnNumbers).orElse(null);
    }
}
