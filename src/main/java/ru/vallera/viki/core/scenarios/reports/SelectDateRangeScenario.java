/*
 * UI scenario typed by SelectDateRangeParam and by ReportRangeDate.
 */
package ru.vallera.viki.core.scenarios.reports;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.reports.ReportRangeDate;

public interface SelectDateRangeScenario extends UIScenario<SelectDateRangeParam, ReportRangeDate> {
}
