/*
 * Declares a UI scenario taking a report and returning no result.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.scenarios.reports.Report;

public interface ExportScenario extends UIVoidResultScenario<Report> {
}
