package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий выбора способа подключения кассового аппарата
 */
public interface ChangeKKTConnectionTypeScenario extends UIVoidScenario {

}
