package ru.cynelin.webmoney.objects.init;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Payment by the buyer's token: the server assigns the order id and returns it.
 */
@XmlType(name = "tokenPayment")
@XmlAccessorType(XmlAccessType.FIELD)
public class TokenPayment {
    @XmlElement(name = "posid")
    private String posId;
    @XmlElement(name = "token")
    private String token;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
