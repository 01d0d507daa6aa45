package ru.vallera.viki.core.scenarios.common.input;

import ru.vallera.viki.core.base.UIScenario;

/**
 * Пользовательский сценарий ввода строки
 * Параметр - настройки ввода
 * Результат - введеный текст
 * Отмена => null
 *
 */
public interface InputStringScenario extends UIScenario<InputStringParam, String> {

}
