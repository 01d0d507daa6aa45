package ru.vallera.pos.spi.plugin.payment;

import java.math.BigDecimal;

import ru.vallera.pos.api.plugin.payment.Payment;
import ru.vallera.pos.spi.receipt.Receipt;

/**
 * Запрос на возврат. Кроме самого возврата содержит ссылку на объект, отвечающий за сохранение данных по платежу в
 * кассе
 *
 */
public interface RefundRequest {

    /**
     * Исходный чек, по которму проводится возврат.
     *
     * @return
     */
    public Receipt getOriginalReceipt();

    /**
     * Исходный платеж, по которму проводится возврат.
     *
     * @return
     */
    public Payment getOriginalPayment();

    /**
     * Чек, на который возвращаются средства
     *
     * @return
     */
    public Receipt getRefundReceipt();

    /**
     * Сумма, которую нужно вернуть.
     *
     * @return
     */
    public BigDecimal getSumToRefund();

    /**
     * Рекомендуемый callback
     *
     * @return
     */
    public PaymentCallback getPaymentCallback();
}
