/*
 * Holds one receipt payment, its type and amount, filled through chained setters that each return
 * this.
 */
package ru.cynelin.start.server.kontur_market.data;

import java.math.BigDecimal;

public class PaymentData {
    private BigDecimal amount;
    private PaymentType type;

    public PaymentData setAmount(BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    public PaymentData setType(PaymentType type) {
        this. type = type;
        return this;
    }
}
