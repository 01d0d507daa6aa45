package ru.cynelin.webmoney.objects.reject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.cynelin.webmoney.objects.base.BaseRequest;

/**
 * Cancels an order the buyer has not paid yet.
 */
@XmlRootElement(name = "reject.request")
@XmlAccessorType(XmlAccessType.FIELD)
public class RejectOrderRequest extends BaseRequest {
    @XmlElement(name = "rejectorder")
    private RejectOrder rejectOrder;

    @Override
    protected String getMethod() {
        return "reject";
    }

    public RejectOrder getRejectOrder() {
        return rejectOrder;
    }

    public void setRejectOrder(RejectOrder rejectOrder) {
        this.rejectOrder = rejectOrder;
    }
}
