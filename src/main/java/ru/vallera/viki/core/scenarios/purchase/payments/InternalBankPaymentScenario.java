package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Оплата картой (без терминала)
 */
public interface InternalBankPaymentScenario extends UIScenario<BankCardPaymentEntity, Boolean> {
}
