package ru.vallera.viki.core.scenarios.about;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

/**
 * Сценарий ручного ввода активационного ключа
 */
public interface InputActivationKeyScenario extends UIVoidParametersScenario<Boolean> {

}
