package ru.vallera.pos.fiscalprinter.marked;

/**
 * Причина, по которой код маркировки не проверен в ФН (ответ ФН на запрос проверки КМ).
 * Коды 0 и 1 не мешают продаже, остальные означают, что проверка в ФН невозможна.
 */
public enum CheckReason {

    CHECKED(0, "КМ проверен в ФН"),
    NOT_SUBJECT(1, "КМ данного типа не подлежит проверке в ФН"),
    NO_KEY(2, "ФН не содержит ключ проверки кода проверки этого КМ"),
    NO_TAGS(3, "Проверка невозможна: отсутствуют или неверны идентификаторы применения"),
    OTHER(4, "Проверка КМ в ФН невозможна по иной причине"),
    UNKNOWN(-1, "Неизвестная причина отсутствия проверки КМ в ФН");

    private final int code;
    private final String message;

    CheckReason(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Неизвестный код даёт UNKNOWN, а не null.
     */
    public static CheckReason of(int code) {
        for (CheckReason reason : values()) {
            if (reason.code == code && reason != UNKNOWN) {
                return reason;
            }
        }
        return UNKNOWN;
    }
}
