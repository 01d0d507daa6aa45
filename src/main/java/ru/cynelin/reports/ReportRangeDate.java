package ru.cynelin.reports;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Диапазон дат отчета: с начала первого дня до конца последнего.
 */
public final class ReportRangeDate implements ReportRange<LocalDateTime> {

    private static final DateTimeFormatter FILTER_DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final LocalDate beginDate;
    private final LocalDate endDate;

    private ReportRangeDate(LocalDate beginDate, LocalDate endDate) {
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    /** Диапазон с beginDate по endDate включительно (даты переставляются, если перепутаны) */
    public static ReportRangeDate of(LocalDate beginDate, LocalDate endDate) {
        return beginDate.isAfter(endDate) ? new ReportRangeDate(endDate, beginDate) : new ReportRangeDate(beginDate, endDate);
    }

    public LocalDate getBeginDate() {
        return beginDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    /** Начало первого дня */
    @Override
    public LocalDateTime getBegin() {
        return beginDate.atStartOfDay();
    }

    /** Конец последнего дня */
    @Override
    public LocalDateTime getEnd() {
        return endDate.atTime(LocalTime.MAX);
    }

    /** Входит ли дата в диапазон (границы включены) */
    public boolean contains(LocalDate date) {
        return !date.isBefore(beginDate) && !date.isAfter(endDate);
    }

    /** Подпись фильтра по датам: "Даты: 01.02.2024 - 05.02.2024" или одна дата, если день один */
    public String toFilterDescription() {
        return "Даты:\u00a0" + (beginDate.equals(endDate) ? FILTER_DATE.format(beginDate)
                : FILTER_DATE.format(beginDate) + " - " + FILTER_DATE.format(endDate));
    }

    @Override
    public boolean isDateRange() {
        return true;
    }

    @Override
    public String toString() {
        return beginDate + " - " + endDate;
    }
}
