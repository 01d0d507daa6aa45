package ru.cynelin.reports;

/**
 * Диапазон номеров (смен, документов) отчета, включительно.
 */
public final class ReportRangeLong implements ReportRange<Long> {

    private final long begin;
    private final long end;

    /** Один номер */
    public ReportRangeLong(long number) {
        this(number, number);
    }

    public ReportRangeLong(long begin, long end) {
        this.begin = begin;
        this.end = end;
    }

    @Override
    public Long getBegin() {
        return begin;
    }

    @Override
    public Long getEnd() {
        return end;
    }

    @Override
    public boolean isDateRange() {
        return false;
    }

    @Override
    public String toString() {
        return begin == end ? String.valueOf(begin) : begin + " - " + end;
    }
}
