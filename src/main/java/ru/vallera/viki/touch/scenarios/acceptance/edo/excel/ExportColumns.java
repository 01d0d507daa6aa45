/*
 * Holds the Russian caption text for each header cell of the reconciliation-act spreadsheet. The
 * report passes these constants to its header builders and reads each caption through getName.
 * DEBIT and CREDIT serve as sub-captions under the three composite sum headers.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo.excel;

public enum ExportColumns {

    ACT_NUMBER("№ Акта сверки"),
    ACT_DATE_FROM("Дата начала периода"),
    ACT_DATE_TO("Дата конца периода"),

    DOCUMENTS("Сведения о документах"),
    DOCUMENT_NAME("Наименование документа"),
    DOCUMENT_NUMBER("Номер документа"),
    DOCUMENT_DATE("Дата документа"),

    OPERATION_NUMBER("Номер строки таблицы\n«Сведения об операции»"),
    OPERATION_DATE("Дата"),
    OPERATION_NAME("Наименование операции"),
    OPERATION_DEBIT("Сумма дебета операции"),
    OPERATION_CREDIT("Сумма кредита операции"),

    SALDO_START("Сумма сальдо на начало периода сверки"),
    TURNOVER("Обороты"),
    SALDO_END("Сумма сальдо на конец периода сверки"),

    DEBIT("Дебет"),
    CREDIT("Кредит");

    private final String name;

    ExportColumns(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
