/*
 * Wraps a purchase with the amount to pay or refund and the change owed, in the long units
 * returned by the purchase's sum methods. Change is the amount minus the purchase's not-paid
 * total. It is recomputed whenever the amount is set, so the two values stay in step.
 */
package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.payments.CashPaymentEntity;

/**
 * Параметры для добавления оплаты (для изменения суммы для возврата и вывода сдачи)
 */
public class AddPaymentParams {

    private final PurchaseEntity purchase;
    private long sumToPayOrRefund;
    private long change; //если было внесение (оплата) чека

    private AddPaymentParams(PurchaseEntity purchase, long sumToPayOrRefund) {
        this.purchase = purchase;
        this.sumToPayOrRefund = sumToPayOrRefund;
        // Negative differences clamp to zero: an amount of 1000 against a not-paid total of 850
        // gives change 150, while 800 gives 0.
        this.change = Math.max(0, sumToPayOrRefund - purchase.calculateNotPaidTotalSum());
    }

    /**
     * Получить сумму к оплате или возврату
     *
     * @return сумма к оплате или возврату
     */
    public long getSumToPayOrRefund(){
        return sumToPayOrRefund;
    }

    /**
     * Установить сумму к оплате или возврату
     *
     * @param sumToPayOrRefund - сумма к оплате или возврату
     */
    public void setSumToPayOrRefund(long sumToPayOrRefund) {
        this.sumToPayOrRefund = sumToPayOrRefund;
        this.change = Math.max(0, sumToPayOrRefund - purchase.calculateNotPaidTotalSum());
    }

    public PurchaseEntity getPurchase() {
        return purchase;
    }

    /**
     * The Long is unboxed when passed to the constructor, so a null amount throws a
     * NullPointerException.
     */
    public static AddPaymentParams payWithChange(PurchaseEntity purchase, Long sumFromBuyer) {
        return new AddPaymentParams(purchase, sumFromBuyer);
    }

    public static AddPaymentParams payFullSum(PurchaseEntity purchase) {
        return new AddPaymentParams(purchase, purchase.calculateNotPaidPayableSum());
    }

    public static AddPaymentParams refundFullSum(PurchaseEntity purchase) {
        return new AddPaymentParams(purchase, purchase.calculateNotPaidPayableSum());
    }

    public long getChange() {
        return change;
    }

    public static AddPaymentParams finishedPurchase(PurchaseEntity purchase) {
        // Adds the change of any one cash payment found to the not-paid payable sum. With no cash
        // payment, the amount is that sum alone.
        return purchase.getPayments().stream()
                .filter(paymentEntity -> paymentEntity instanceof CashPaymentEntity)
                .map((paymentEntity) -> ((CashPaymentEntity) paymentEntity).getChange()).findAny()
                .map(cashChange -> new AddPaymentParams(purchase, purchase.calculateNotPaidPayableSum() + cashChange))
                .orElseGet(() -> new AddPaymentParams(purchase, purchase.calculateNotPaidPayableSum()));
    }
}
