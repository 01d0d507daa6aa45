package ru.vallera.pos.egais.rests;

/**
 * Состояние запроса остатков акцизных марок по акту.
 */
public enum ExcisesRestRequestStatus {

    /** Запрос не отправлялся */
    NONE,
    /** Запрос отправлен, ответ еще не получен по всем позициям */
    REQUESTED,
    /** Ответы получены по всем позициям */
    COMPLETED,
    /** Ответы получены, но хотя бы по одной позиции - с ошибкой */
    ERROR;

    /** Значение по имени; пустое или неизвестное имя дает NONE */
    public static ExcisesRestRequestStatus valueOfName(String name) {
        if (name != null) {
            for (ExcisesRestRequestStatus status : values()) {
                if (status.name().equalsIgnoreCase(name.trim())) {
                    return status;
                }
            }
        }
        return NONE;
    }
}
