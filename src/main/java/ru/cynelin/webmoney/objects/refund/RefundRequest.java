package ru.cynelin.webmoney.objects.refund;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.cynelin.webmoney.objects.base.BaseRequest;

/**
 * Returns the money paid for an order.
 */
@XmlRootElement(name = "refund.request")
@XmlAccessorType(XmlAccessType.FIELD)
public class RefundRequest extends BaseRequest {
    @XmlElement(name = "order")
    private RefundOrder order;

    @Override
    protected String getMethod() {
        return "refund";
    }

    public RefundOrder getOrder() {
        return order;
    }

    public void setOrder(RefundOrder order) {
        this.order = order;
    }
}
