package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Окно оплаты
 */
public interface PaymentScenario extends UIScenario<PurchaseEntity, Boolean> {
}
