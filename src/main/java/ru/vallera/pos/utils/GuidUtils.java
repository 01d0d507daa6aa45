package ru.vallera.pos.utils;

import java.util.UUID;

/**
 * Уникальные числовые идентификаторы записей.
 */
public final class GuidUtils {

    private GuidUtils() {
    }

    /** Положительное случайное 63-битное число (из случайного UUID) */
    public static long generateGuid() {
        return UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    }
}
