package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.viki.core.base.Scenario;

/**
 * Оплата наличными
 */
public interface CashPaymentScenario extends Scenario<AddPaymentParams, CashPaymentEntity> {
}
