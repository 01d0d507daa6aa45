package ru.cynelin.webmoney.objects.init;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Payment session at the cash register: register id, order id and amount in rubles.
 */
@XmlType(name = "createSession")
@XmlAccessorType(XmlAccessType.FIELD)
public class CreateSession {
    @XmlElement(name = "posid")
    private String posId;
    @XmlElement(name = "orderid")
    private String orderId;
    @XmlElement(name = "amount")
    private BigDecimal amount;

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
