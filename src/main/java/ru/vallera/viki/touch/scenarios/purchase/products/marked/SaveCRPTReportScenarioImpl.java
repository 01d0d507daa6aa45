/*
 * Builds a Word report of a recorded call history and hands it to the export scenario. init must
 * run first: it loads the cash settings and registers a callback that sets usbStorageDaemon once
 * that daemon is available. executeSynced rejects null or empty history, shows a spinner, and
 * calls makeReport. makeReport writes a title, four label/value blocks, and then one block per
 * history entry, and saves the file under the daemon's report root. Any exception, including an
 * empty history, becomes an error dialog whose acknowledgement completes the scenario, so every
 * path ends in completeScenario.
 */
package ru.vallera.viki.touch.scenarios.purchase.products.marked;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Path;
import java.time.format.DateTimeFormatter;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.purchase.products.marked.SaveCRPTReportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.excel.OfficeUtils;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.server.crpt.CRPTReportData;
import ru.cynelin.server.crpt.HistoryData;
import ru.cynelin.server.crpt.HistoryType;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

/**
 * Сценарий сохранения отчета о вызовах ЦРПТ
 */
public class SaveCRPTReportScenarioImpl implements SaveCRPTReportScenario {

    private final Logger log = LoggerFactory.getLogger(this.getClass());
    private CashSettings cashSettings;
    /**
     * Assigned asynchronously by the DaemonManager callback in init, so it stays unset until the
     * daemon becomes available; makeReport dereferences it when resolving the output path.
     */
    private USBStorageDaemon usbStorageDaemon;
    @UI
    private DialogManager dialogManager;
    @Use
    private ExportScenario exportScenario;

    @Override
    public void init() {
        cashSettings = SettingsManager.getSettings(CashSettings.class);

        DaemonManager.getWhenAvailable(
            USBStorageDaemon.class,
            daemon -> usbStorageDaemon = daemon
        );
    }

    @Override
    public void executeSynced(CRPTReportData reportData) {
        try {
            // The check covers a null report object and an empty history list; either one throws
            // before the spinner appears. The message then reaches the user through the catch
            // block below.
            if (reportData == null || reportData.getHistory().isEmpty()) {
                throw new Exception("Данные для формирования отчета отсутствуют");
            }

            dialogManager.showSpinner("Формирование отчета\nПодождите");

            Path resultFile = makeReport(reportData);
            // The same file is passed both as the report content and as the email attachment
            // object, and the report is tagged as CRPT_REPORT.
            exportScenario.runWith(new Report(ReportType.CRPT_REPORT, resultFile).setObjectForEmail(resultFile));

            completeScenario();
        } catch (Exception e) {
            // The dialog's completion callback is completeScenario, so the scenario finishes only
            // after the user dismisses the error.
            dialogManager.showDialog(
                DialogsCommons.getErrorGotItBad(
                    V.L("Edo.Acceptance.Saving.Error"),
                    e.getMessage(),
                    this::completeScenario
                )
            );
        }
    }

    /**
     * Генерация отчета о взаимодействиях с API ЦРПТ
     */
    private Path makeReport(final CRPTReportData reportData) throws IOException {
        log.debug("Отчет о вызове");
        log.debug(reportData.getHistory().stream().map(HistoryData::toString).collect(Collectors.joining("\n")));

        // The zzz field needs a time-zone, so every history timestamp must carry a zone or format
        // throws and the whole report fails into the error dialog.
        final DateTimeFormatter timestampFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss.SSS zzz");
        XWPFDocument document = OfficeUtils.createWordDocument();
        XWPFParagraph paragraph = OfficeUtils.createLine(document, "Roboto", 20, true, UnderlinePatterns.NONE, reportData.getReportHeader());
        paragraph.setAlignment(ParagraphAlignment.CENTER);
        paragraph.setSpacingAfterLines(100);


        // Each label line has its spacing zeroed by setInterval so that it sits tight against its
        // value line. The value line gets 100 lines of spacing after it to separate the pairs.
        paragraph = OfficeUtils.createLine(document, true, "Дата формирования отчета");
        OfficeUtils.setInterval(paragraph, BigInteger.ZERO, BigInteger.ZERO, null, null);
        OfficeUtils.createLine(document, false, Now.localDateTime().format(Pattern.DDMMYYYY_HHmmss_dots_colon.formatter()))
            .setSpacingAfterLines(100);

        paragraph = OfficeUtils.createLine(document, true, "Наименование участника");
        OfficeUtils.setInterval(paragraph, BigInteger.ZERO, BigInteger.ZERO, null, null);
        OfficeUtils.createLine(document, false, cashSettings.getShopOrganization())
            .setSpacingAfterLines(100);

        paragraph = OfficeUtils.createLine(document, true, "ИНН участника");
        OfficeUtils.setInterval(paragraph, BigInteger.ZERO, BigInteger.ZERO, null, null);
        OfficeUtils.createLine(document, false, cashSettings.getShopINN())
            .setSpacingAfterLines(100);

        paragraph = OfficeUtils.createLine(document, true, "Операция");
        OfficeUtils.setInterval(paragraph, BigInteger.ZERO, BigInteger.ZERO, null, null);
        OfficeUtils.createLine(document, false, reportData.getOperation())
            .setSpacingAfterLines(100);

        // Entries are written in list order, so the report reads in the order the history recorded
        // them. Each entry gets a header line shaped by its type, and every type except ERROR then
        // also gets headers and body sections.
        for (HistoryData historyData : reportData.getHistory()) {
            if (historyData.getType() == HistoryType.REQUEST) {
                OfficeUtils.createLine(
                    document,
                    "Roboto",
                    10,
                    true,
                    UnderlinePatterns.NONE,
                    historyData.getTimestamp().format(timestampFormatter) + " " + historyData.getType()
                        .getDescription() + " " + historyData.getMethod()
                );

                // An empty paragraph is created first, and the URL is then added to it as a
                // hyperlink whose visible text is the URL itself.
                XWPFParagraph linkParagraph = OfficeUtils.createLine(
                    document,
                    "Roboto",
                    10,
                    true,
                    UnderlinePatterns.NONE,
                    ""
                );

                OfficeUtils.createHyperlink(
                    linkParagraph,
                    historyData.getUrl(),
                    historyData.getUrl()
                );
            } else if (historyData.getType() == HistoryType.RESPONSE) {
                // The duration is rendered as seconds with millisecond precision, for example 1234
                // ms becomes "1.234", which gives the line "... за 1.234 сек.".
                String duration = DurationFormatUtils.formatDuration(historyData.getDuration().toMillis(), "s.SSS");

                OfficeUtils.createLine(
                    document,
                    "Roboto",
                    10,
                    true,
                    UnderlinePatterns.NONE,
                    historyData.getTimestamp().format(timestampFormatter) + " " + historyData.getType()
                        .getDescription() + " за " + duration + " сек."
                );

                OfficeUtils.createLine(
                    document,
                    "Roboto",
                    10,
                    true,
                    UnderlinePatterns.NONE,
                    "HTTP Status " + historyData.getHttpStatus()
                );

            } else {
                // Every type that is neither REQUEST nor RESPONSE lands here, ERROR included, so
                // the body is printed inline after the description. The HTTP status and an empty
                // spacer line follow it.
                OfficeUtils.createLine(
                    document,
                    "Roboto",
                    10,
                    true,
                    UnderlinePatterns.NONE,
                    historyData.getTimestamp().format(timestampFormatter) + " " + historyData.getType()
                        .getDescription() + ": " + historyData.getBody()
                );

                OfficeUtils.createLine(
                    document,
                    "Roboto",
                    10,
                    true,
                    UnderlinePatterns.NONE,
                    "HTTP Status " + historyData.getHttpStatus()
                );

                OfficeUtils.createLine(
                    document,
                    "Roboto",
                    10,
                    false,
                    true,
                    UnderlinePatterns.NONE,
                    ""
                );
            }

            // ERROR entries skip this part because their body was already written on the header
            // line. REQUEST and RESPONSE entries get labelled headers and body paragraphs.
            if (historyData.getType() != HistoryType.ERROR) {
                OfficeUtils.createLine(document, "Roboto", 10, true, UnderlinePatterns.NONE, "headers:");
                OfficeUtils.createLine(
                    document,
                    "Roboto",
                    10,
                    false,
                    true,
                    UnderlinePatterns.NONE,
                    historyData.getHeaders()
                );

                OfficeUtils.createLine(document, "Roboto", 10, true, UnderlinePatterns.NONE, "body:");
                paragraph = OfficeUtils.createLine(
                    document,
                    "Roboto",
                    10,
                    false,
                    true,
                    UnderlinePatterns.NONE,
                    historyData.getBody()
                );
                // The smaller spacing after the body marks the end of one history entry.
                paragraph.setSpacingAfterLines(50);
            }
        }

        // The target is the daemon's root directory for CRPT_REPORT joined with the file name
        // supplied by the report data. The file is saved there before the path is returned for
        // export.
        Path path = usbStorageDaemon.getRootForReport(ReportType.CRPT_REPORT).resolve(reportData.getFileName());
        OfficeUtils.saveToFile(path, document);

        return path;
    }
}
