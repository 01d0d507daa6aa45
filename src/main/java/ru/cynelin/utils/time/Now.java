package ru.cynelin.utils.time;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;

/**
 * Текущие дата и время кассы. Все места программы берут "сейчас" отсюда, по системным часам и поясу.
 */
public final class Now {

    private static final Clock CLOCK = Clock.systemDefaultZone();

    private Now() {
    }

    public static LocalDateTime localDateTime() {
        return LocalDateTime.now(CLOCK);
    }

    public static LocalDate localDate() {
        return LocalDate.now(CLOCK);
    }

    public static LocalTime localTime() {
        return LocalTime.now(CLOCK);
    }

    public static ZonedDateTime zonedDateTime() {
        return ZonedDateTime.now(CLOCK);
    }
}
