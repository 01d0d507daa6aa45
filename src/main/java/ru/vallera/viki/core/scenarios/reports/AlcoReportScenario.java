package ru.vallera.viki.core.scenarios.reports;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Экспорт данных по алкогольной продукции для выбора параметров экспорта
 */
public interface AlcoReportScenario extends UIVoidScenario {
}
