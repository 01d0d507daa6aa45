package ru.cynelin.edo;

/**
 * Регламент документооборота ЭДО. Имя константы - код регламента, как его передает оператор и хранит БД.
 */
public enum EdoReglament {
    Invoice("УПД"),
    Formalized("Формализованный документ"),
    Nonformalized("Неформализованный документ");

    private final String description;

    EdoReglament(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return регламент с этим кодом или null
     */
    public static EdoReglament ofCode(String code) {
        for (EdoReglament reglament : values()) {
            if (reglament.name().equalsIgnoreCase(code)) {
                return reglament;
            }
        }
        return null;
    }
}
