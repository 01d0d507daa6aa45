package ru.vallera.viki.core.scenarios.acceptance.egais;

import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Выгрузка накладной ЕГАИС для 1С
 */
public interface ExportWaybillTo1CScenario extends UIVoidResultScenario<EgaisWayBill> {
}
