package ru.cynelin.webmoney.objects.refund;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Order to refund: register id, order id and the amount in rubles.
 */
@XmlType(name = "refundOrder")
@XmlAccessorType(XmlAccessType.FIELD)
public class RefundOrder {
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
