package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.payments.BarterPaymentEntity;
import ru.vallera.viki.core.base.Scenario;

/**
 * Бартерная оплата
 */
public interface BarterPaymentScenario extends Scenario<AddPaymentParams, BarterPaymentEntity> {

}
