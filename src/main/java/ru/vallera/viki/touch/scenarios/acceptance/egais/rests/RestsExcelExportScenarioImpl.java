/*
 * Writes the current EGAIS rests to an Excel file under the USB storage root for RESTS reports,
 * then hands that file to the shared export scenario as a RESTS report. The bridge and the USB
 * daemon are both set from availability callbacks in init, so both must have arrived before
 * executeSynced runs. A spinner covers the work. On any exception the error is logged and an
 * export error dialog is shown, whose close action completes the scenario.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests;

import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsExcelExportScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;

public class RestsExcelExportScenarioImpl implements RestsExcelExportScenario {

  private static final Logger log = LoggerFactory.getLogger(RestsExcelExportScenarioImpl.class);

  private USBStorageDaemon usbStorageDaemon;

  @Use
  private ExportScenario exportScenario;
  
  @UI
  private DialogManager dialogManager;

  private EgaisBridge egais;

  @Override
  public void init() {
    VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, obj -> egais = obj);
    DaemonManager.getWhenAvailable(USBStorageDaemon.class, it -> usbStorageDaemon = it);
  }
  
  @Override
  public void executeSynced() {
    dialogManager.showSpinner(V.L("Rests.Export.SpinnerMessage"));
    try {
      // The daemon supplies the target folder for RESTS reports; the bridge writes the workbook
      // there and returns the path of the file it made.
      Path path = egais.excelExportRest(usbStorageDaemon.getRootForReport(ReportType.RESTS));
      exportScenario.runWith(new Report(ReportType.RESTS, path));
      completeScenario();
    } catch (Exception e) {
      log.error("Error on export rests", e);
      // A wrapped failure shows the inner cause's text, e.g. a RuntimeException wrapping an
      // IOException shows the IOException message; otherwise the exception's own message is used,
      // which may be null.
      dialogManager.showDialog(DialogsExport.getErrorDialog(e.getCause() != null ? e.getCause().getMessage() : e.getMessage(), this::completeScenario));
    }
  }

}
