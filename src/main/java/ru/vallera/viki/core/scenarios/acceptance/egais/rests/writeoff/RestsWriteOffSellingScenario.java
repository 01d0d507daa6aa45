package ru.vallera.viki.core.scenarios.acceptance.egais.rests.writeoff;

import java.util.List;

import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.viki.core.base.UIVoidParametersScenario;

/**
 * Сценарий создания и отправки акта списания при продаже
 *
 */
public interface RestsWriteOffSellingScenario extends UIVoidParametersScenario<List<EgaisRestsAct>> {
}
