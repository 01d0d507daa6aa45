package ru.vallera.pos.fiscalprinter;

/**
 * Заполнение памяти ФН для уведомлений о реализации маркированного товара (ОИСМ).
 * Порядок констант - по возрастанию заполнения.
 */
public enum OISMMemoryStatus {
    LESS_THEN_50(0, "Память ФН для уведомлений заполнена менее чем на 50%"),
    BETWEEN_50_80(1, "Память ФН для уведомлений заполнена на 50-80%"),
    BETWEEN_80_90(2, "Память ФН для уведомлений заполнена на 80-90%"),
    MORE_THEN_90(3, "Память ФН для уведомлений заполнена более чем на 90%"),
    OVERLOAD(4, "Память ФН для уведомлений переполнена");

    private final int code;
    private final String status;

    OISMMemoryStatus(int code, String status) {
        this.code = code;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    /** То же, что getStatus. */
    public String getDescription() {
        return status;
    }

    /**
     * @return состояние с этим кодом ККТ или null, если код неизвестен
     */
    public static OISMMemoryStatus parse(long code) {
        for (OISMMemoryStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }
}
