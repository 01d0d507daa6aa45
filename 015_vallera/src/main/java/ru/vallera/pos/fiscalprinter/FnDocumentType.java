package ru.vallera.pos.fiscalprinter;

/**
 * Тип фискального документа в ФН (тег 1000, значение - номер формы документа).
 */
public enum FnDocumentType {
    REGISTRATION(1),
    OPEN_SHIFT(2),
    CHECK(3),
    BSO(4),
    CLOSE_SHIFT(5),
    CLOSE_FN(6),
    OPERATOR_CONFIRMATION(7),
    REREGISTRATION(11),
    CALCULATION_STATE_REPORT(21),
    CORRECTION_CHECK(31),
    CORRECTION_BSO(41);

    private final int fnValue;

    FnDocumentType(int fnValue) {
        this.fnValue = fnValue;
    }

    public int getFnValue() {
        return fnValue;
    }

    public boolean isCorrection() {
        return this == CORRECTION_CHECK || this == CORRECTION_BSO;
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
