package ru.cynelin.webmoney.objects.check;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import ru.cynelin.webmoney.objects.base.BaseResponse;

/**
 * Invoices issued by the cash register with their states. An empty reply gives an empty list.
 */
@XmlRootElement(name = "invoices.response")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetOutInvoicesResponse extends BaseResponse {
    @XmlElementWrapper(name = "invoices")
    @XmlElement(name = "invoice")
    private List<OutInvoice> invoices = new ArrayList<>();

    public List<OutInvoice> getInvoices() {
        return invoices;
    }
}
