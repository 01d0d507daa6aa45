package ru.cynelin.webmoney.objects.reject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Order to cancel: register id and order id.
 */
@XmlType(name = "rejectOrder")
@XmlAccessorType(XmlAccessType.FIELD)
public class RejectOrder {
    @XmlElement(name = "posid")
    private String posId;
    @XmlElement(name = "orderid")
    private String orderId;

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
}
