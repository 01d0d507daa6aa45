package ru.cynelin.server.crpt;

/**
 * Запись журнала обмена с сервером Честного ЗНАКа.
 */
public enum HistoryType {
    REQUEST("Запрос"),
    RESPONSE("Ответ"),
    ERROR("Ошибка");

    private final String description;

    HistoryType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
