package ru.vallera.pos.egais;

/**
 * Решение по накладной ЕГАИС в акте: принять, отказать или принять с расхождениями. value - значение в XML (Accepted, Rejected, Differences).
 */
public enum Conclusion {
    ACCEPTED("Accepted", "Товар принят", "Товар принят с расхождениями"),
    REJECTED("Rejected", "Отказ от накладной", "Отказ от накладной"),
    DIFFERENCES("Differences", "Товар принят с расхождениями", "Товар принят с расхождениями");

    private final String value;
    private final String notes;
    private final String notesWithDifference;

    Conclusion(String value, String notes, String notesWithDifference) {
        this.value = value;
        this.notes = notes;
        this.notesWithDifference = notesWithDifference;
    }

    public String getValue() {
        return value;
    }

    /** Примечание к акту без расхождений */
    public String getNotes() {
        return notes;
    }

    /** Примечание к акту с расхождениями по количеству */
    public String getNotesWithDifference() {
        return notesWithDifference;
    }

    /**
     * @return решение по значению из XML или null, если оно неизвестно
     */
    public static Conclusion fromValue(String value) {
        for (Conclusion conclusion : values()) {
            if (conclusion.value.equals(value)) {
                return conclusion;
            }
        }
        return null;
    }
}
