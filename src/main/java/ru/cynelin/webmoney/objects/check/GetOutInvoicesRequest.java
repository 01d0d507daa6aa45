package ru.cynelin.webmoney.objects.check;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.cynelin.webmoney.objects.base.BaseRequest;

/**
 * Asks for the state of the invoices issued by the cash register for an order.
 */
@XmlRootElement(name = "invoices.request")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetOutInvoicesRequest extends BaseRequest {
    @XmlElement(name = "posid")
    private String posId;
    @XmlElement(name = "orderid")
    private String orderId;

    @Override
    protected String getMethod() {
        return "invoices";
    }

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
