package ru.vallera.viki.core.scenarios.acceptance.egais.rests;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Выгрузка остатков ЕГАИС в Excel
 */
public interface RestsExcelExportScenario extends UIVoidScenario {
}
