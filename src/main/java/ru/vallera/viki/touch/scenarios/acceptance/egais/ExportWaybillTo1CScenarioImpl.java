/*
 * Writes one waybill to a file for an external system and hands that file to the shared export
 * scenario as a WAYBILL_1C report. The check service and the USB storage daemon arrive through
 * callbacks registered in init. executeSynced uses both: it shows a spinner, builds the file under
 * the root the daemon returns for WAYBILL_1C, and passes the resulting path on as a report.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais;

import java.nio.file.Path;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.ExportWaybillTo1CScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;

public class ExportWaybillTo1CScenarioImpl implements ExportWaybillTo1CScenario {

    private CheckService checkService;
    private USBStorageDaemon usbStorageDaemon;

    @UI
    private DialogManager dialogManager;

    @Use
    private ExportScenario exportScenario;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, service -> checkService = service);

        DaemonManager.getWhenAvailable(USBStorageDaemon.class, daemon -> usbStorageDaemon = daemon);
    }

    @Override
    public void executeSynced(EgaisWayBill wayBill) {
        dialogManager.showSpinner(V.L("Export.Waybill.SpinnerMessage"));
        try {
            // The target folder comes from the daemon for this report type, and the service
            // returns the path of the written file.
            Path path = checkService.makeWaybillForExternalSystem(usbStorageDaemon.getRootForReport(ReportType.WAYBILL_1C), wayBill);
            exportScenario.runWith(new Report(ReportType.WAYBILL_1C, path));
            // Completion follows the export call.
            completeScenario();
        } catch (Exception e) {
            // Any failure, including a NullPointerException from a service or daemon field that is
            // still unset, shows the exception's message. Dismissing that dialog completes the
            // scenario.
            dialogManager.showDialog(DialogsExport.getErrorDialog(e.getMessage(), this::completeScenario));
        }
    }
}
