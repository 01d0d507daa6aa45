package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Отложить чек
 */
public interface DeferScenario extends UIVoidScenario {
}
