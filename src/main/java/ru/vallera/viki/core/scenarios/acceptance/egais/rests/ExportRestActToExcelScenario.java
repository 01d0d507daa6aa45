package ru.vallera.viki.core.scenarios.acceptance.egais.rests;

import java.util.Map;

import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Выгрузка актов остатков ЕГАИС в Excel
 */
public interface ExportRestActToExcelScenario extends UIVoidResultScenario<Map<String, EgaisRestsAct>> {
}
