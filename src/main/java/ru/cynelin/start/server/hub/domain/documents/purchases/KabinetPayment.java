package ru.cynelin.start.server.hub.domain.documents.purchases;

import java.util.Objects;

import ru.cynelin.start.server.hub.domain.documents.PaymentType;

/**
 * Key payments of a purchase are grouped by for the hub: the payment type and, for card payments,
 * the bank. Equal keys mean one payment line.
 */
public class KabinetPayment {
    private final PaymentType type;
    private final String bankId;

    public KabinetPayment(PaymentType type) {
        this(type, null);
    }

    public KabinetPayment(PaymentType type, String bankId) {
        this.type = type;
        this.bankId = bankId;
    }

    public PaymentType getType() {
        return type;
    }

    public String getBankId() {
        return bankId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        KabinetPayment that = (KabinetPayment) o;
        return type == that.type && Objects.equals(bankId, that.bankId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, bankId);
    }
}
