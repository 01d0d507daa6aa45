package ru.vallera.pos.fiscalprinter;

/**
 * Тип фискального документа в ФН (тег 1000, значение - номер формы документа).
 */
public enum FnDocumentType {
    REGISTRATION(1),
    OPEN_SHIFT(2),
    RECEIPT(3),
    BSO(4),
    CLOSE_SHIFT(5),
    CLOSE_FN(6),
    OPERATOR_CONFIRMATION(7),
    CHANGE_PARAMETERS(11),
    CALCULATION_STATE_REPORT(21),
    CORRECTION(31),
    BSO_CORRECTION(41);

    private final int fnValue;

    FnDocumentType(int fnValue) {
        this.fnValue = fnValue;
    }

    public int getFnValue() {
        return fnValue;
    }

    public boolean isCorrection() {
        return this == CORRECTION || this == BSO_CORRECTION;
    }

    /**
     * @return тип с этим номером формы или null
     */
    public static FnDocumentType ofFnValue(int fnValue) {
        for (FnDocumentType type : values()) {
            if (type.fnValue == fnValue) {
                return type;
            }
        }
        return null;
    }
}
