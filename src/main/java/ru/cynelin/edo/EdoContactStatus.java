package ru.cynelin.edo;

/**
 * Состояние контакта (приглашения к обмену) у оператора ЭДО
 */
public enum EdoContactStatus {
    INCOMING("Incoming"),
    OUTGOING("Outgoing"),
    ACCEPTED("Accepted"),
    REJECTED("Rejected"),
    ERROR("Error");

    private final String statusString;

    EdoContactStatus(String statusString) {
        this.statusString = statusString;
    }

    public String getStatusString() {
        return statusString;
    }

    /** Обмен с контактом не установлен из-за ошибки */
    public boolean isFailed() {
        return this == ERROR;
    }

    /**
     * @return состояние по коду оператора (регистр не важен) или null
     */
    public static EdoContactStatus getByStatusString(String status) {
        for (EdoContactStatus value : values()) {
            if (value.statusString.equalsIgnoreCase(status)) {
                return value;
            }
        }
        return null;
    }
}
