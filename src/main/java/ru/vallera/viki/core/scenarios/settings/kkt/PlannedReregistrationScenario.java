package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Сценарий перерегистрации
 */
public interface PlannedReregistrationScenario extends UIVoidScenario {

}
