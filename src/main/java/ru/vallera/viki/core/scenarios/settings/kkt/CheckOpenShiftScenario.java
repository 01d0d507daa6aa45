package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

/**
 * Сценарий проверки смены
 */
public interface CheckOpenShiftScenario extends UIVoidParametersScenario<Boolean> {

}
