package ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.reports.ReportRange;

/**
 * Сценарий выбора периода продаж для списания
 *
 */
public interface WriteOffSellingPeriodScenario extends UIScenario<String, ReportRange<?>> {
}
