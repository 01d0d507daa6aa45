/*
 * Exports an EGAIS rests inventory act to an Excel workbook in the USB report folder, then passes
 * the file to the shared export scenario. executeSynced shows a spinner and calls doExport, which
 * writes the act header and its positions sorted by numeric identity, then stores the file. A
 * non-empty result is exported right away; an empty one brings up an alert instead, and any
 * exception brings up an error dialog. Each path ends in completeScenario, either directly or
 * through the dialog's callback. The USB daemon field is set asynchronously in init, and doExport
 * reads it.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.inventory;

import java.nio.file.FileSystemException;
import java.util.Comparator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.inventory.RestsInventoryExportScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.excel.ExcelExportResult;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.start.StartProductInfo;

public class RestsInventoryExportScenarioImpl implements RestsInventoryExportScenario {
	private static final Logger log = LoggerFactory.getLogger(RestsInventoryExportScenarioImpl.class);

	private USBStorageDaemon usbStorageDaemon;
	@Use
	private ExportScenario exportScenario;
	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		// The field is only assigned when the daemon manager runs this callback, so its value
		// depends on the daemon having become available.
		DaemonManager.getWhenAvailable(USBStorageDaemon.class, daemon -> usbStorageDaemon = daemon);
	}

	@Override
	public void executeSynced(EgaisRestsAct act) {
		dialogManager.showSpinner(V.L("Rests.Export.SpinnerMessage"));
		try {
			ExcelExportResult result = doExport(act);
			// A zero count means no positions were written, so no export runs; the scenario
			// finishes when the user acts on the alert.
			if (result.getRecordCount() > 0) {
				exportScenario.runWith(new Report(ReportType.RESTS_INVENTORY, result.getPathToFile()));
				completeScenario();
			} else {
				dialogManager.showDialog(DialogsExport.alertEmptyProducts(this::completeScenario));
			}
		} catch (Exception e) {
			log.error("Error on export rests inventory", e);
			// The cause's message is preferred when present, because the caught exception may only
			// wrap the real failure.
			dialogManager.showDialog(DialogsExport.getErrorDialog(e.getCause() != null
							? e.getCause().getMessage()
							: e.getMessage(),
					this::completeScenario));
		}
	}

	private ExcelExportResult doExport(EgaisRestsAct act) throws FileSystemException {
		dialogManager.showSpinner(V.L("Rests.Export.Inventory.SpinnerMessage"));
		ExcelExportResult result = new ExcelExportResult();
		InventoryExcelExport report =
				new InventoryExcelExport(StartProductInfo.getInstance().getShortVersionWithProductName(),
						usbStorageDaemon.getRootForReport(ReportType.RESTS_INVENTORY));

		report.createSheet(act.getHeader());
		// Sorting by the numeric value keeps identities "2" and "10" in the order 2, 10, where
		// string order would put "10" first.
		act.getPositions()
				.values()
				.stream()
				.sorted(Comparator.comparingDouble(EgaisRestsActPosition::getIdentityAsDouble))
				.forEach(report::addRecord);

		// The name depends only on the act number, so exporting the same act again targets the
		// same file name.
		String fileName = "inventory_" + act.getNumber() + ".xlsx";
		result.setPathToFile(report.store(usbStorageDaemon.getRootForReport(ReportType.RESTS_INVENTORY), fileName));
		// The count is taken from the report after storing, and executeSynced uses it to choose
		// between export and the empty alert.
		result.setRecordCount(report.getRecordCount());
		return result;
	}

}
