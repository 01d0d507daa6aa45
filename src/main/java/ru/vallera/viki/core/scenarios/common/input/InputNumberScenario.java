package ru.vallera.viki.core.scenarios.common.input;

import ru.vallera.viki.core.base.UIScenario;

/**
 * Пользовательский сценарий ввода числа
 *
 */
public interface InputNumberScenario extends UIScenario<InputNumberParameter, Long> {

}
