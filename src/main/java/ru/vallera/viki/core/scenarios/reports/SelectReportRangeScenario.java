/*
 * UI scenario typed by a ReportRange with any type argument.
 */
package ru.vallera.viki.core.scenarios.reports;

import ru.vallera.viki.core.base.UIVoidParametersScenario;
import ru.cynelin.reports.ReportRange;

public interface SelectReportRangeScenario extends UIVoidParametersScenario<ReportRange<?>> {
}
