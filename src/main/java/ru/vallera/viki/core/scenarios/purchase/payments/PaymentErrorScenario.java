package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Ошибка при оплате чека
 */
public interface PaymentErrorScenario extends UIVoidResultScenario<Throwable> {
}
