package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * Тип коррекции (тег 1173): самостоятельно или по предписанию.
 */
public enum CorrectionType {
    SELF(0, "Самостоятельно"),
    ORDER(1, "По предписанию");

    private final int mercuryId;
    private final String description;

    CorrectionType(int mercuryId, String description) {
        this.mercuryId = mercuryId;
        this.description = description;
    }

    /**
     * @return значение тега 1173
     */
    public int getMercuryId() {
        return mercuryId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return номер предписания (тег 1179) обязателен — коррекция по предписанию
     */
    public boolean isNumberRequired() {
        return this == ORDER;
    }
}
