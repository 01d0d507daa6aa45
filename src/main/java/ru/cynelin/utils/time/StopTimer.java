package ru.cynelin.utils.time;

import java.time.Duration;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * Секундомер для замеров времени операций в логах: считает время с момента создания или последнего перезапуска.
 */
public class StopTimer {

    private volatile long startNanos;

    public StopTimer() {
        restart();
    }

    /** Начинает отсчёт заново. */
    public void restart() {
        startNanos = System.nanoTime();
    }

    /** Время, прошедшее с начала отсчёта. */
    public Duration getElapsed() {
        return Duration.ofNanos(System.nanoTime() - startNanos);
    }

    /** Прошедшее время в виде строки "ЧЧ:мм:сс.SSS". */
    public String getElapsedTimeAsString() {
        return DurationFormatUtils.formatDurationHMS(getElapsed().toMillis());
    }

    /** Прошедшее время в виде строки; отсчёт начинается заново. */
    public String getElapsedTimeAsStringAndRestart() {
        String result = getElapsedTimeAsString();
        restart();
        return result;
    }

    @Override
    public String toString() {
        return getElapsedTimeAsString();
    }
}
