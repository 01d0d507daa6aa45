package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Дополнительные параметры для возврата (например rrn)
 */
public interface PaymentSystemRefundDataScenario extends UIScenario<BankCardPaymentEntity, RefundData> {
}
