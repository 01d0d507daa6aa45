package ru.vallera.viki.core.scenarios.purchase;

import ru.vallera.viki.core.base.ModeScenario;
import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Сценарий работы с отложенными документами
 */
public interface DeferSearchScenario extends UIVoidResultScenario<ModeScenario> {

}
