package ru.vallera.viki.core.scenarios.purchase;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

/**
 * Сценарий обнуления данных чека
 */
public interface ClearPurchaseScenario extends UIVoidParametersScenario<Boolean> {

}
