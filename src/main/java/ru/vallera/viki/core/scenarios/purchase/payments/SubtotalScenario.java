package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.viki.core.base.VoidScenario;

/**
 * Промежуточный итог
 */
public interface SubtotalScenario extends VoidScenario {
}
