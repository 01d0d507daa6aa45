package ru.cynelin.webmoney.objects.check;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Invoice issued by the cash register: order id, state and the amount in rubles.
 */
@XmlType(name = "outInvoice")
@XmlAccessorType(XmlAccessType.FIELD)
public class OutInvoice {
    @XmlElement(name = "orderid")
    private String orderId;
    @XmlElement(name = "state")
    private State state;
    @XmlElement(name = "amount")
    private BigDecimal amount;

    public String getOrderId() {
        return orderId;
    }

    public State getState() {
        return state;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Invoice state. UNPAID, CHECK_ABSENT and ORDER_NOT_FOUND are not final: the cash register
     * keeps asking; PAID ends the payment, the others fail it with their description.
     */
    @XmlEnum
    @XmlType(name = "invoiceState")
    public enum State {
        UNPAID("Счёт не оплачен"),
        PAID("Счёт оплачен"),
        REJECTED("Счёт отклонён"),
        EXPIRED("Срок оплаты счёта истёк"),
        CHECK_ABSENT("Счёт ещё не выставлен"),
        ORDER_NOT_FOUND("Заказ не найден");

        private final String description;

        State(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }
}
