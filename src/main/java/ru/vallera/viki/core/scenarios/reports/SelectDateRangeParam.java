/*
 * Holds an optional date range read by DateRangeAccumulator from one filter string, plus a
 * canEmpty flag. A null or blank filter leaves both begin and end null. Otherwise both bounds are
 * taken from that same string. All three fields are final.
 */
package ru.vallera.viki.core.scenarios.reports;

import java.time.LocalDate;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.entities.dialog.DateRangeAccumulator;

public class SelectDateRangeParam {

    private final LocalDate begin;
    private final LocalDate end;
    private final boolean canEmpty;

    public SelectDateRangeParam(String datesFilter, boolean canEmpty) {
        if (StringUtils.isNotBlank(datesFilter)) {
            begin = DateRangeAccumulator.getFrom(datesFilter);
            end = DateRangeAccumulator.getTo(datesFilter);
        } else {
            begin = null;
            end = null;
        }
        this.canEmpty = canEmpty;
    }

    public boolean isCanEmpty() {
        return canEmpty;
    }

    public LocalDate getBegin() {
        return begin;
    }

    public LocalDate getEnd() {
        return end;
    }
}
