/*
 * Carries the criteria for looking up a purchase to refund: either a single DocumentNumber, or
 * date, time and total ranges parsed from display strings. Each range string is split on a spaced
 * em dash into a lower and an upper bound. Any bound that is missing or fails to parse stays null.
 * Callers may chain setAdditionalFilter and setAdditionalWhere to replace the default predicate,
 * which accepts every purchase, and the default SQL fragment.
 */
package ru.vallera.viki.core.scenarios.purchase.refund;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.pos.check.PurchaseEntity;
import ru.cynelin.utils.formatters.Pattern;

public class RefundSearchResult {

    private DocumentNumber documentNumber;
    private LocalDate dateFrom;
    private LocalDate dateTo;
    private LocalTime timeFrom;
    private LocalTime timeTo;
    private Long totalFrom;
    private Long totalTo;
    private Predicate<PurchaseEntity> additionalFilter = purchase -> true;
    /**
     * Begins with AND, so it only forms valid SQL when appended after another condition.
     */
    private String additionalWhere = "AND sp.id IS NULL";

    /**
     * Leaves every date, time and total bound null.
     */
    public RefundSearchResult(DocumentNumber documentNumber) {
        this.documentNumber = documentNumber;
    }

    public RefundSearchResult(String datesRange, String timesRange, String totalsRange) {
        if (StringUtils.isNotBlank(datesRange)) {
            String[] dates = datesRange.split(" — ");
            // The check matters because a string made only of the separator, such as " — ", is not
            // blank yet splits into an empty array.
            if (dates.length > 0) {
                try {
                    // A parse failure is swallowed and leaves dateFrom null, while dateTo below is
                    // still parsed on its own.
                    dateFrom = LocalDate.parse(dates[0], Pattern.DDMMYYYY_dots.formatter());
                } catch (Exception e) {
                }
            }
            if (dates.length > 1) {
                try {
                    dateTo = LocalDate.parse(dates[1], Pattern.DDMMYYYY_dots.formatter());
                } catch (Exception e) {
                }
            }
        }

        if (StringUtils.isNotBlank(timesRange)) {
            String[] times = timesRange.split(" — ");
            if (times.length > 0) {
                try {
                    timeFrom = LocalTime.parse(times[0], Pattern.HHmm_colon.formatter());
                } catch (Exception e) {
                }
            }
            if (times.length > 1) {
                try {
                    timeTo = LocalTime.parse(times[1], Pattern.HHmm_colon.formatter());
                } catch (Exception e) {
                }
            }
        }

        if (StringUtils.isNotBlank(totalsRange)) {
            String[] totals = totalsRange.split(" — ");
            if (totals.length > 0) {
                try {
                    // Whole units are scaled by 100: "150 — 300" gives totalFrom 15000 and totalTo
                    // 30000, while a decimal such as "150.5" fails parseLong and leaves the bound
                    // null.
                    totalFrom = Long.parseLong(totals[0]) * 100;
                } catch (Exception e) {
                }
            }
            // A single value such as "150" sets only totalFrom, leaving totalTo null.
            if (totals.length > 1) {
                try {
                    totalTo = Long.parseLong(totals[1]) * 100;
                } catch (Exception e) {
                }
            }
        }
    }

    public DocumentNumber getDocumentNumber() {
        return documentNumber;
    }

    public LocalDate getDateFrom() {
        return dateFrom;
    }

    public LocalDate getDateTo() {
        return dateTo;
    }

    public LocalTime getTimeFrom() {
        return timeFrom;
    }

    public LocalTime getTimeTo() {
        return timeTo;
    }

    public Long getTotalFrom() {
        return totalFrom;
    }

    public Long getTotalTo() {
        return totalTo;
    }

    public Predicate<PurchaseEntity> getAdditionalFilter() {
        return additionalFilter;
    }

    public RefundSearchResult setAdditionalFilter(Predicate<PurchaseEntity> additionalFilter) {
        this.additionalFilter = additionalFilter;
        return this;
    }

    public String getAdditionalWhere() {
        return additionalWhere;
    }

    public RefundSearchResult setAdditionalWhere(String additionalWhere) {
        this.additionalWhere = additionalWhere;
        return this;
    }
}
