/*
 * Lists the payment kinds sent with a receipt, mapped from the register's payment entities.
 */
package ru.cynelin.start.server.kontur_market.data;

import ru.vallera.pos.bank.datastruct.BankTypeEnum;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;

public enum PaymentType {
    cash, card, prepaid, qr;

    /**
     * Dispatches on the entity's type-name string. A bank card payment through PAYMENT_SYSTEM
     * becomes qr, other bank cards become card, and any unknown name falls to cash.
     */
    public static PaymentType of(PaymentEntity paymentEntity) {
        switch (paymentEntity.getPaymentType()) {
            case "CashPaymentEntity":
                return cash;
            case "BankCardPaymentEntity":
                return ((BankCardPaymentEntity) paymentEntity).getBankType() == BankTypeEnum.PAYMENT_SYSTEM ? qr : card;
            case "PrePaymentEntity":
                return prepaid;
        }
        return cash;
    }
}
