/*
 * Shows the EGAIS tickets gathered for a waybill or a rests act in a card dialog, and lets the
 * user save them as a Word document for export. executeSynced takes the number, date, registration
 * id, shipper, consignee and joined ticket comments from whichever document type it gets, then
 * builds the dialog. The Save action passes those same values to save, which lays out the .docx
 * and writes it under the USB storage report root before the export scenario takes over. The
 * dialog's "Got it" action is the normal way to finish the scenario.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

import ru.vallera.pos.egais.EgaisTicket;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.expirable.ExpirableDocument;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.DaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.acceptance.egais.ShowWaybillsTicketsScenario;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.excel.OfficeUtils;
import ru.vallera.viki.gwt.core.client.dto.CardDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardRichText;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.USBStorageDaemon;
import ru.cynelin.utils.formatters.Pattern;

public class ShowWaybillsTicketsScenarioImpl implements ShowWaybillsTicketsScenario {

    /**
     * Used for the title, the "Информация:" heading and every ticket line; the two "Справка 2"
     * lines use createLine overloads that take no font argument.
     */
    private static final String DEFAULT_FONT_FAMILY = "Roboto";

    /**
     * Read once in init and used only by the invoice branch of a rests act, to describe the shop
     * itself as the shipper.
     */
    private CashSettings cashSettings;
    private EgaisSettings egaisSettings;

    /**
     * Filled in by a callback once the daemon becomes available, so it is null until then; save
     * needs it to find the output folder.
     */
    protected USBStorageDaemon usbStorageDaemon;

    @UI
    private DialogManager dialogManager;

    @Use
    private ExportScenario exportScenario;

    @Override
    public void init() {
        cashSettings = SettingsManager.getSettings(CashSettings.class);
        egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
        DaemonManager.getWhenAvailable(USBStorageDaemon.class, daemon -> usbStorageDaemon = daemon);
    }

    @Override
    public void executeSynced(ExpirableDocument document) {
        String number;
        String docDate;
        String formRegId;
        EgaisProducer shipper;
        EgaisProducer consignee;
        String docName;
        String header;
        String ticketsContent;

        if (document instanceof EgaisWayBill) {
            EgaisWayBill wayBill = (EgaisWayBill) document;

            number = wayBill.getNumber();
            docDate = wayBill.getDate().format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter());
            formRegId = wayBill.getWBRegId();
            shipper = wayBill.getShipper();
            consignee = wayBill.getConsignee();

            // The content below sorts the merged stream of all three ticket sources as one, so a
            // resend dated before a rejection comes first; identical comment texts are kept once,
            // at their earliest position, and each becomes one line of ticketsContent.
            docName = "Накладная";
            header = "Накладная\u00a0" + wayBill.getTitle();

            // Комментарии отклонённых квитанций, отмен и повторных отправок, упорядоченные по дате
            ticketsContent = Stream.concat(
                    Stream.concat(
                            wayBill.getActTickets(EgaisTicket::isRejected),
                            wayBill.getRepealTickets(t -> true)
                    ),
                    wayBill.getResendTickets(t -> true)
            )
                    .filter(Objects::nonNull)
                    .sorted(Comparator.comparing(EgaisTicket::getDate))
                    .map(EgaisTicket::getComments)
                    .filter(Objects::nonNull)
                    .distinct()
                    .collect(Collectors.joining("\n"));
        } else if (document instanceof EgaisRestsAct) {
            EgaisRestsAct act = (EgaisRestsAct) document;
            // The act type's description also titles the document table and becomes part of the
            // file name in save.
            docName = act.getActType().getDescription();
            number = act.getNumber();
            docDate = act.getDate().format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter());
            formRegId = act.getFormBRegId();
            // For an invoice-type act the shop is the sender: its organization name, INN and EGAIS
            // owner id come from local settings, while the consignee is taken from the act.
            if (act.getActType().isInvoice()) {
                shipper = new EgaisProducer()
                        .setFullName(cashSettings.getShopOrganization())
                        .setClientRegId(egaisSettings.getOwnerId())
                        .setInn(cashSettings.getShopINN());
                consignee = act.getConsignee();
            } else {
                // Other act types supply only the names of source and destination, so these
                // producers carry a full name with INN and client registration id left unset.
                shipper = new EgaisProducer().setFullName(act.getActType().getSource());
                consignee = new EgaisProducer().setFullName(act.getActType().getDest());
            }
            header = act.getTitle(false);
            // Only rejected tickets are used, sorted by date, with the act's note appended last;
            // the nonNull filter runs after mapping, so null comments and a null note are dropped,
            // and distinct removes a note equal to a ticket comment. For example, comments "A",
            // "A" and note "B" give "A\nB".
            ticketsContent = Stream.concat(
                    act.getTickets()
                            .stream()
                            .filter(EgaisTicket::isRejected)
                            .sorted(Comparator.comparing(EgaisTicket::getDate)).map(EgaisTicket::getComments),
                    Stream.of(act.getWayBillActNote()))
                    .filter(Objects::nonNull)
                    .distinct()
                    .collect(Collectors.joining("\n"));
        } else {
            // Any other document type ends the scenario with a void result and shows no dialog.
            completeScenarioVoidResult();
            return;
        }

        // Text is HTML-escaped before newlines become <br/>, so the inserted tags survive while a
        // character such as "<" in a comment shows literally; the wrapping div is marked
        // non-editable.
        CardDialogEntity dialog = new CardDialogEntity(
                new CardDialogInfo()
                        .setAdditionalStyle("-ticket-info")
                        .setHeader("Полученные квитанции")
                        .setAdditionalHeader(header)
        ).setRightAction(
                new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.GotIt")).setSkin(UISkins.BUTTON_BLUE),
                        (Runnable) this::completeScenarioVoidResult
                )
        ).setItems(new CardRichText("<div contenteditable=\"false\">"
                + StringEscapeUtils.escapeHtml4(ticketsContent).replace("\n", "<br/>")
                + "</div>"
        ));
        // The Save action is attached after construction because its lambda refers to dialog,
        // which cannot be used inside that variable's own initializer.
        dialog.setLeftAction(
                new DialogServerAction(
                        new DialogActionInfo(V.L("Common.Buttons.Save")),
                        () -> {
                            try {
                                // Saving and exporting share one try, so a failure in either one
                                // leads to the error dialog, whose callback ends the scenario with
                                // completeScenario rather than the void-result variant.
                                Path resultFile = save(docName, number, docDate, formRegId, shipper, consignee, ticketsContent);
                                exportScenario.runWith(new Report(ReportType.EGAIS_TICKETS, resultFile));
                                // After a successful export the same card is shown again, so the
                                // scenario still finishes only through its "Got it" action.
                                dialogManager.showDialog(dialog);
                            } catch (Exception e) {
                                dialogManager.showDialog(DialogsCommons.getErrorGotItBad(
                                        V.L("Edo.Acceptance.Saving.Error"),
                                        e.getMessage(),
                                        ShowWaybillsTicketsScenarioImpl.this::completeScenario
                                ));
                            }
                        }, false
                )
        );

        dialogManager.showDialog(dialog);
    }

    /**
     * Builds the document from top to bottom: a centered title, an optional "Справка 2" block, the
     * document table, sender and receiver tables, a blank line, then the "Информация:" heading and
     * one paragraph per ticket line; returns the path of the written file.
     */
    private Path save(String docName, String number, String docDate, String formRegId, EgaisProducer shipper, EgaisProducer consignee,
                      String ticketsContent) throws IOException {
        XWPFDocument document = OfficeUtils.createWordDocument();

        XWPFParagraph paragraph = OfficeUtils.createLine(document, DEFAULT_FONT_FAMILY, 20, true, UnderlinePatterns.NONE, "Квитанции к документу");

        paragraph.setAlignment(ParagraphAlignment.CENTER);
        paragraph.setSpacingAfterLines(100);

        // The registration id block is written only when formRegId contains non-whitespace text.
        if (StringUtils.isNotBlank(formRegId)) {
            paragraph = OfficeUtils.createLine(document, true, "Справка 2");
            OfficeUtils.setInterval(paragraph, BigInteger.ZERO, BigInteger.ZERO, null, null);
            OfficeUtils.createLine(document, false, formRegId).setSpacingAfterLines(100);
        }
        OfficeUtils.addTable(document, docName, Pair.of("Номер", number),
                Pair.of("Дата", docDate));
        // A party table appears only when the party exists and has a non-blank full name, so a
        // producer that holds only an INN or an id is left out.
        if ((shipper != null) && StringUtils.isNotBlank(shipper.getFullName())) {
            OfficeUtils.addTable(document, "Отправитель", Pair.of("Наименование", shipper.getFullName()),
                    Pair.of("ИНН", shipper.getInn()),
                    Pair.of("ФСРАР ID", shipper.getClientRegId()));
        }
        if ((consignee != null) && StringUtils.isNotBlank(consignee.getFullName())) {
            OfficeUtils.addTable(document, "Получатель", Pair.of("Наименование", consignee.getFullName()),
                    Pair.of("ИНН", consignee.getInn()),
                    Pair.of("ФСРАР ID", consignee.getClientRegId()));
        }

        //пустая линия после таблиц
        OfficeUtils.createLine(document, false, "").setSpacingAfterLines(100);

        paragraph = OfficeUtils.createLine(document, DEFAULT_FONT_FAMILY, 14, true, UnderlinePatterns.NONE, "Информация:");
        paragraph.setAlignment(ParagraphAlignment.LEFT);
        paragraph.setSpacingAfterLines(10);

        // String.split always returns at least one element, so an empty ticketsContent still
        // yields one empty paragraph; afterwards paragraph is the last ticket line, not the
        // heading, and the alignment and spacing below apply to that line.
        for (String line : ticketsContent.split("\n")) {
            paragraph = OfficeUtils.createLine(document, DEFAULT_FONT_FAMILY, 14, false, UnderlinePatterns.NONE, line);
        }
        paragraph.setAlignment(ParagraphAlignment.LEFT);
        paragraph.setSpacingAfterLines(100);

        // Example: docName "Накладная" and number " 12/3 " give "КВИТАНЦИИ_НАКЛАДНАЯ_12/3.docx",
        // which the next line turns into "КВИТАНЦИИ_НАКЛАДНАЯ_12_3.docx"; a null number gives
        // "КВИТАНЦИИ_НАКЛАДНАЯ_.docx".
        String fileName = String.format(new Locale("ru", "RU"), "КВИТАНЦИИ_%s_%s.docx", docName.toUpperCase(), StringUtils.trimToEmpty(number));
        // Each run of the characters \ / : " * ? < > | collapses to a single underscore, so "a:/b"
        // becomes "a_b".
        fileName = fileName.replaceAll("[\\\\/:\"*?<>|]+", "_");
        // The file is placed under the storage daemon's root for EGAIS_TICKETS reports.
        Path path = usbStorageDaemon.getRootForReport(ReportType.EGAIS_TICKETS).resolve(fileName);
        OfficeUtils.saveToFile(path, document);
        return path;
    }
}
