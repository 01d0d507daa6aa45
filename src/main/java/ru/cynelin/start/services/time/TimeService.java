package ru.cynelin.start.services.time;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;

/**
 * Системные дата, время и часовой пояс кассы. Изменения сразу применяются к системе, но программа видит новый
 * часовой пояс только после перезапуска; до него новые значения видно через getNext*.
 */
public interface TimeService {

    /** При запуске: прочитать настройки даты и времени системы и проверить, не сбиты ли часы */
    void updateDateSettings();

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
