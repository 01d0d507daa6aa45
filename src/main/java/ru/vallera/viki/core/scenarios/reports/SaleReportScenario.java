/*
 * UI scenario typed by ReportType through UIVoidResultScenario.
 */
package ru.vallera.viki.core.scenarios.reports;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface SaleReportScenario extends UIVoidResultScenario<ReportType> {
}
