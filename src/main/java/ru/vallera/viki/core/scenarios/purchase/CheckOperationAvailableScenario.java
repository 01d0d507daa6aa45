package ru.vallera.viki.core.scenarios.purchase;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Проверяет, что операция доступна
 */
public interface CheckOperationAvailableScenario extends UIVoidResultScenario<Boolean> {

}
