package ru.vallera.pos.fiscalprinter;

/**
 * Когда кассир выбирает систему налогообложения для чека.
 */
public enum TaxModeSelectType {
    BEFORE_SUBTOTAL("Перед подытогом"),
    ON_SUBTOTAL("На подытоге");

    private final String description;

    TaxModeSelectType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
