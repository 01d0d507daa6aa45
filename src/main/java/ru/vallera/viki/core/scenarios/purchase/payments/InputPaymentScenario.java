package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Окно ввода суммы оплаты
 */
public interface InputPaymentScenario extends UIScenario<PurchaseEntity, Boolean> {
}
