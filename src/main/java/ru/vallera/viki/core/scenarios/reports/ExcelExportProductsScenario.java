package ru.vallera.viki.core.scenarios.reports;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий выгрузки в excel номенклатуры
 */
public interface ExcelExportProductsScenario extends UIVoidScenario {
}
