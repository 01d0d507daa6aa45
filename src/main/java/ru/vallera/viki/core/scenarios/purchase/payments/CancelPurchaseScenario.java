package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.viki.core.base.UIVoidScenario;

/**
 * Обработка отмены текущей покупки
 */
public interface CancelPurchaseScenario extends UIVoidScenario {
}
