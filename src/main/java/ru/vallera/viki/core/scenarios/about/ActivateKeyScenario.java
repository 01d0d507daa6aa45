package ru.vallera.viki.core.scenarios.about;

import ru.vallera.viki.core.base.UIScenario;

/**
 * Сценарий активации ключа
 */
public interface ActivateKeyScenario extends UIScenario<String, Boolean> {

}
