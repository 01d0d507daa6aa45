package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;

/**
 * Оплата по платежной системе
 */
public interface PaymentSystemPaymentScenario extends UIScenario<BankCardPaymentEntity, Boolean>, UnhandledBarcodeEventListener {
}
