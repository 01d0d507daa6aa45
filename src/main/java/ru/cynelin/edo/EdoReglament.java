package ru.cynelin.edo;

/**
 * Регламент документооборота ЭДО. Имя константы - код регламента, как его передает оператор и хранит БД.
 */
public enum EdoReglament {
    Invoice("УПД", "Просмотр УПД"),
    Formalized("Формализованный документ", "Просмотр формализованного документа"),
    Nonformalized("Неформализованный документ", "Просмотр неформализованного документа");

    private final String description;
    /** Заголовок экрана просмотра документа этого регламента */
    private final String header;

    EdoReglament(String description, String header) {
        this.description = description;
        this.header = header;
    }

    public String getHeader() {
        return header;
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
