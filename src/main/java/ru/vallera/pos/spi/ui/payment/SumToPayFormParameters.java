/*
 * Mutable bundle of settings for the payment-sum entry form: a caption, an input hint, the receipt
 * being paid, a default sum and optional minimum and maximum bounds. It is handed to
 * UIPaymentForms.showSumToPayForm together with a listener. No field is validated, so nothing here
 * checks that minSum does not exceed maxSum or that defaultSum lies between them.
 */
package ru.vallera.pos.spi.ui.payment;

import java.math.BigDecimal;

import ru.vallera.pos.spi.receipt.Receipt;

/**
 * Параметры формы ввода суммы платежа.
 */
public class SumToPayFormParameters {
    /** Заголовок формы */
    private String caption;
    /** Подсказка-подпись для поля ввода */
    private String inputHint;
    /** Чек */
    private Receipt receipt;
    /** Сумма по умолчанию */
    private BigDecimal defaultSum;
    /** Минимальная сумма платежа */
    private BigDecimal minSum;
    /** Максимальная сумма платежа */
    private BigDecimal maxSum;

    /**
     * Leaves inputHint, defaultSum, minSum and maxSum null; the bounds can be filled in only
     * through their setters.
     */
    public SumToPayFormParameters(String caption, Receipt receipt) {
        this.caption = caption;
        this.receipt = receipt;
    }

    /**
     * Min and max sums stay null here, so callers must set them separately if the form needs
     * limits.
     */
    public SumToPayFormParameters(String caption, String inputHint, Receipt receipt, BigDecimal defaultSum) {
        this.caption = caption;
        this.inputHint = inputHint;
        this.receipt = receipt;
        this.defaultSum = defaultSum;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getInputHint() {
        return inputHint;
    }

    public void setInputHint(String inputHint) {
        this.inputHint = inputHint;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    public BigDecimal getDefaultSum() {
        return defaultSum;
    }

    public void setDefaultSum(BigDecimal defaultSum) {
        this.defaultSum = defaultSum;
    }

    public BigDecimal getMinSum() {
        return minSum;
    }

    public void setMinSum(BigDecimal minSum) {
        this.minSum = minSum;
    }

    public BigDecimal getMaxSum() {
        return maxSum;
    }

    public void setMaxSum(BigDecimal maxSum) {
        this.maxSum = maxSum;
    }

    @Override
    public String toString() {
        // The receipt part comes from Receipt's own toString, and any null field prints as null.
        return "SumToPayFormParameters{" +
                "caption='" + caption + '\'' +
                ", inputHint='" + inputHint + '\'' +
                ", receipt=" + receipt +
                ", defaultSum=" + defaultSum +
                ", minSum=" + minSum +
                ", maxSum=" + maxSum +
                '}';
    }
}
