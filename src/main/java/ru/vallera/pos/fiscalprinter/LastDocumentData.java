package ru.vallera.pos.fiscalprinter;

/**
 * Номер и фискальный признак последнего документа в ФН.
 */
public class LastDocumentData {
    private long fiscalDocumentNumber;
    private String fiscalDocumentSign;

    public long getFiscalDocumentNumber() {
        return fiscalDocumentNumber;
    }

    public LastDocumentData setFiscalDocumentNumber(long fiscalDocumentNumber) {
        this.fiscalDocumentNumber = fiscalDocumentNumber;
        return this;
    }

    public String getFiscalDocumentSign() {
        return fiscalDocumentSign;
    }

    public LastDocumentData setFiscalDocumentSign(String fiscalDocumentSign) {
        this.fiscalDocumentSign = fiscalDocumentSign;
        return this;
    }
}
