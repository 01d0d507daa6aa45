package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * Both BarCode constructors start with Code39; any other type must be set explicitly.
 */
public enum BarCodeType {
    /**
     * штрих-код UPC A
     */
    UPCA,
    /**
     * штрих-код UPC E
     */
    UPCE,
    /**
     * штрих-код EAN 13
     */
    EAN13,
    /**
     * штрих-код EAN 8
     */
    EAN8,
    /**
     * штрих-код CODE 39
     */
    Code39,
    QR
}
