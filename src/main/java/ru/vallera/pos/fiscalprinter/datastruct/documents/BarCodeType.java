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
    QR,
    /**
     * штрих-код PDF417
     */
    PDF417,
    /**
     * штрих-код CODE 128
     */
    Code128;

    /**
     * @return тип штрих-кода в команде PrintBarCode ККТ «Меркурий»: UPC-A..CODE 39 и CODE 128 по
     * нумерации ESC/POS (0-4, 8), PDF417 и QR следом за ней (коды не сверены с протоколом)
     */
    public int getMercuryType() {
        switch (this) {
            case Code128:
                return 8;
            case PDF417:
                return 10;
            case QR:
                return 11;
            default:
                return ordinal();
        }
    }
}
