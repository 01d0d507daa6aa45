package ru.cynelin.start.services.time;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;

/**
 * Системные дата, время и часовой пояс кассы. Изменения копятся и применяются к системе вместе; пока не
 * применены, их видно через getNext*.
 */
public interface TimeService {

    /** Синхронизируются ли часы по NTP */
    boolean isNTPSyncEnabled();

    /** Немедленно синхронизировать часы по NTP */
    void forceTimeSync();

    /** Дата и время с учетом еще не примененных изменений */
    LocalDateTime getNextDateTime();

    /** Часовой пояс с учетом еще не примененного изменения */
    ZoneId getNextTimeZone();

    void setDate(LocalDate date);

    void setTime(LocalTime time);

    void setTimeZone(ZoneId zoneId);

    /** Есть ли не примененные изменения */
    boolean isTimeChanged();

    /** Время кассы вызывает сомнение и должно быть проверено пользователем */
    boolean isNeedSetTime();

    /** Пользователь подтвердил, что текущее время верно */
    void markCurrentTimeAsCorrect();
}
