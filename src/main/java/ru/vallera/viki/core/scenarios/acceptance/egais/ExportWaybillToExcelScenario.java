package ru.vallera.viki.core.scenarios.acceptance.egais;

import java.util.Map;

import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Выгрузка накладных ЕГАИС в Excel
 */
public interface ExportWaybillToExcelScenario extends UIVoidResultScenario<Map<String, EgaisWayBill>> {
}
