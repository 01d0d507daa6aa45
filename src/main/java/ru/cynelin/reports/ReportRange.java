package ru.cynelin.reports;

/**
 * Диапазон отчета: по датам ({@link ReportRangeDate}) или по номерам смен/документов ({@link ReportRangeLong}).
 */
public interface ReportRange<T> {

    T getBegin();

    T getEnd();

    /** Диапазон задан датами */
    boolean isDateRange();
}
