package ru.vallera.viki.core.scenarios.acceptance.egais.rests.inventory;

import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий выгрузки акта инвентаризации
 *
 */
public interface RestsInventoryExportScenario extends UIVoidResultScenario<EgaisRestsAct> {
}
