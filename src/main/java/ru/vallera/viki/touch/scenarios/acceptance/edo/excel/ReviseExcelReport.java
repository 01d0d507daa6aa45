/*
 * Builds an Excel workbook from one reconciliation act by appending rows in sequence through the
 * inherited BaseExcelExport helpers. The first sheet gets the act number, the period dates and the
 * act-wide balance totals. Each contract then gets its own sheet with the contract totals,
 * followed by one block per document. Each block holds the document's name, number and date, a
 * header row, and one row per operation. All work happens in the constructor, so the finished
 * object already holds every row.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo.excel;

import static ru.vallera.viki.touch.scenarios.acceptance.edo.excel.ExportColumns.*;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.excel.BaseExcelExport;
import ru.cynelin.edo.documents.service.revise.sender.u424u430u439u43b;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.utils.formatters.Pattern;

public class ReviseExcelReport extends BaseExcelExport {

    /**
     * Source act whose nested table of contracts, documents and operations drives every row
     * written; it is read only during construction.
     */
    private final u424u430u439u43b.u414u43eu43au443u43cu435u43du442 reviseAct;

    public ReviseExcelReport(u424u430u439u43b.u414u43eu43au443u43cu435u43du442 reviseAct) {
        super(StartProductInfo.getInstance().getShortVersionWithProductName(), ReportType.EDO_DOCUMENT.getPathToSave());
        this.reviseAct = reviseAct;
        // The first sheet is renamed before anything is written to it, so the act header and
        // totals land on a sheet named after the act number.
        setSheetName(0, "Акт сверки №" + reviseAct.getНомерАкт());
        setDoubleFormat("0.00");
        setDateFormat("dd.MM.yyyy");
        setAllDefaultBorders();

        addActHeader();
        // Contracts are visited by index so the index can supply a fallback sheet name; each call
        // switches the current sheet, so rows never mix between contracts.
        for (int i = 0; i < reviseAct.getТаблАкт().getДогСв().size(); i++) {
            addContract(reviseAct.getТаблАкт().getДогСв().get(i), i);
        }

    }

    /**
     * Writes the act number and period rows, a blank separator row, then the two-level totals
     * header and its six sums.
     */
    private void addActHeader() {
        fillHeader();
        addRow();
        fillTotal();
        // Widens every column the base class counts in columnCount to the same fixed width of 100.
        for (int i = 0; i < columnCount; i++) {
            setColumnWidth(i, getExcelColumnWidthDefault());
        }
    }

    private int getExcelColumnWidthDefault() {
        return 100;
    }

    public void fillHeader() {
        addHeader(ACT_NUMBER, ACT_DATE_FROM, ACT_DATE_TO);
        addRow(reviseAct.getНомерАкт(),
                asDate(reviseAct.getДатаНачПер()),
                asDate(reviseAct.getДатаОкПер()));
    }

    /**
     * The six values must follow the order of getCompositeHeader's sub-columns: start debit, start
     * credit, turnover debit, turnover credit, end debit, end credit.
     */
    public void fillTotal() {
        addCompositeHeader(getCompositeHeader());
        addRow(
                reviseAct.getТаблАкт().getСальдоНачДеб(), reviseAct.getТаблАкт().getСальдоНачКр(),
                reviseAct.getТаблАкт().getОборотДеб(), reviseAct.getТаблАкт().getОборотКр(),
                reviseAct.getТаблАкт().getСальдоКонДеб(), reviseAct.getТаблАкт().getСальдоКонКр()
        );
    }

    private void addContract(u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442.u414u43eu433u421u432 contract, int i) {
        // A null, empty or whitespace-only contract number falls back to a 1-based label, so index
        // 0 yields the sheet "Договор 1".
        createAndSetCurrentSheet(StringUtils.defaultIfBlank(contract.getНомДог(), "Договор " + (i + 1)));
        fillContractHeader(contract);
        addRow();
        contract.getДокСв().forEach(this::addDocument);
    }

    private void fillContractHeader(u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442.u414u43eu433u421u432 contract) {
        addCompositeHeader(getCompositeHeader());
        addRow(
                contract.getСальдоНачДеб(), contract.getСальдоНачКр(),
                contract.getОборотДеб(), contract.getОборотКр(),
                contract.getСальдоКонДеб(), contract.getСальдоКонКр()
        );
        for (int i = 0; i < columnCount; i++) {
            setColumnWidth(i, getExcelColumnWidthDefault());
        }
    }

    /**
     * Writes one document block: the info header and row, the operation header, one row per
     * operation, then a blank row that separates it from the next document.
     */
    private void addDocument(u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442.u414u43eu433u421u432.u414u43eu43au421u432 document) {
        fillDocumentInfo(document);
        addOperationHeader();
        document.getСвОпер().forEach(this::addOperation);
        addEmptyRow();
    }

    private void fillDocumentInfo(u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442.u414u43eu433u421u432.u414u43eu43au421u432 document) {
        addHeader(DOCUMENT_NAME, DOCUMENT_NUMBER, DOCUMENT_DATE);
        addRow(document.getНаимДок(), document.getНомДок(), asDate(document.getДатаДок()));
    }

    private void addOperationHeader() {
        addHeader(OPERATION_NUMBER, OPERATION_DATE, OPERATION_NAME, OPERATION_DEBIT, OPERATION_CREDIT);
    }

    private void addOperation(u424u430u439u43b.u414u43eu43au443u43cu435u43du442.u422u430u431u43bu410u43au442.u414u43eu433u421u432.u414u43eu43au421u432.u421u432u41eu43fu435u440 operation) {
        addRow(
                operation.getНомСтр(),
                asDate(operation.getДатаОпер()),
                operation.getНаимОпер(),
                operation.getСумДебет(),
                operation.getСумКредит()
        );
    }

    /**
     * Turns the enum constants into their captions in the given order and hands the list to the
     * base class's list-based addHeader.
     */
    private void addHeader(ExportColumns... columns) {
        addHeader(Arrays.stream(columns).map(ExportColumns::getName).collect(Collectors.toList()));
    }


    private void addEmptyRow() {
        addRow();
    }

    /**
     * Parses with the formatter from Pattern.DDMMYYYY_dots; a null or non-matching string makes
     * LocalDate.parse throw, which aborts the whole report constructor.
     */
    private LocalDate asDate(String dateString) {
        return LocalDate.parse(dateString, Pattern.DDMMYYYY_dots.formatter());
    }

    /**
     * Gives each of the three top captions the same two sub-captions, Debit and Credit, producing
     * six leaf columns under three merged headings; a new list is built on every call.
     */
    private List<Pair<String, List<String>>> getCompositeHeader() {
        List<String> debitCredit = Arrays.asList(DEBIT.getName(), CREDIT.getName());

        Pair<String, List<String>> saldoStart = Pair.of(SALDO_START.getName(), debitCredit);
        Pair<String, List<String>> turnover = Pair.of(TURNOVER.getName(), debitCredit);
        Pair<String, List<String>> saldoEnd = Pair.of(SALDO_END.getName(), debitCredit);
        return Arrays.asList(saldoStart, turnover, saldoEnd);
    }

}
