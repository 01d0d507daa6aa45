/*
 * Exports one waybill to a file and passes it to the shared export scenario as an EDO_DOCUMENT
 * report, with the waybill attached for email. Non-formalized documents are written as their raw
 * content bytes under the USB daemon's report root. All other documents are turned into an Excel
 * revise report stored at the report type's save path. Any exception, including missing content,
 * ends in an error dialog whose dismissal completes the scenario.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import static java.lang.String.format;
import static ru.vallera.viki.core.scenarios.reports.ReportType.EDO_DOCUMENT;
import static ru.vallera.viki.gwt.dialogs.collection.DialogsCommons.getErrorGotItBad;
import static ru.vallera.viki.lang.V.L;

import java.nio.file.Path;
import java.time.format.DateTimeFormatter;

import org.apache.commons.io.FileUtils;

import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.edo.ExportEdoWaybillScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.vallera.viki.touch.scenarios.acceptance.edo.excel.ReviseExcelReport;
import ru.cynelin.edo.EdoContainer;
import ru.cynelin.edo.EdoDocumentContent;
import ru.cynelin.edo.EdoModule;
import ru.cynelin.edo.EdoWayBill;
import ru.cynelin.edo.documents.service.revise.sender.u424u430u439u43b;
import ru.cynelin.utils.formatters.Pattern;

public class ExportEdoWaybillScenarioImpl implements ExportEdoWaybillScenario {

	private static final DateTimeFormatter FORMATTER = Pattern.DDMMYYYY_dots.formatter();

	protected USBStorageDaemon usbStorageDaemon;

	@UI
	private DialogManager dialogManager;

	@Use
	private ExportScenario exportScenario;

	private EdoModule edoModule;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(EdoModule.class, obj -> this.edoModule = obj);
		// Both dependencies arrive asynchronously through callbacks and must be set before
		// executeSynced runs.
		DaemonManager.getWhenAvailable(USBStorageDaemon.class, it -> this.usbStorageDaemon = it);
	}

	@Override
	public void executeSynced(EdoWayBill wayBill) {
		dialogManager.showSpinner(L("Export.Document.SpinnerMessage"));

		try {
			Path resultFile;
			if (wayBill.isNonFormalized()) {
				EdoDocumentContent document = edoModule.getPlugin().getDocumentContent(wayBill);
				resultFile = saveFile(wayBill, document);
			} else {
				resultFile = saveExcel(wayBill, edoModule.getPlugin().getReviseTitle(wayBill));
			}
			exportScenario.runWith(new Report(EDO_DOCUMENT, resultFile).setObjectForEmail(wayBill));

			completeScenario();
		} catch (Exception e) {
			dialogManager.showDialog(getErrorGotItBad(L("Export.Document.Error"), e.getMessage(), this::completeScenario));
		}
	}

	private Path saveFile(EdoWayBill wayBill, EdoDocumentContent documentContent) throws Exception {
		// Missing content is turned into an exception so the caller's catch shows it in the error
		// dialog.
		if (documentContent == null) {
			throw new IllegalArgumentException("Содержимое документа не найдено");
		}

		// The name is the number, the word от, the formatted date and the content's extension.
		// Each run of the characters \ / : " * ? < > | collapses into one underscore, so number
		// A/1 with extension pdf becomes A_1 от <date>.pdf.
		String fileName = format("%s от %s.%s", wayBill.getNumber(), wayBill.getDocumentDate().format(FORMATTER), documentContent.getExtension())
				.replaceAll("[\\\\\\/:\"\\*\\?\\<\\>\\|]+", "_");
		Path result = usbStorageDaemon.getRootForReport(EDO_DOCUMENT).resolve(fileName);
		FileUtils.writeByteArrayToFile(result.toFile(), documentContent.getData());
		return result;
	}

	private Path saveExcel(EdoWayBill wayBill, EdoContainer<u424u430u439u43b> reviseContainer) throws Exception {
		u424u430u439u43b.u414u43eu43au443u43cu435u43du442 document = reviseContainer.getFile().getДокумент();
		ReviseExcelReport excelReport = new ReviseExcelReport(document);

		// The same character cleanup applies, but the name always ends in .xlsx.
		String fileName = format("Акт сверки №%s от %s.xlsx", wayBill.getNumber(), wayBill.getDocumentDate().format(FORMATTER))
				.replaceAll("[\\\\\\/:\"\\*\\?\\<\\>\\|]+", "_");

		// This stores under EDO_DOCUMENT.getPathToSave(), not under the USB daemon root used by
		// saveFile.
		return excelReport.store(EDO_DOCUMENT.getPathToSave(), fileName);
	}

}
