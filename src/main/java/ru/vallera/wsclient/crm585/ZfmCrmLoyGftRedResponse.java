/*
 * Receives the ZfmCrmLoyGftRedResponse root element, binding five children by field. The card,
 * message and receipt header parts use the same classes as the ZfmCrmLoyGftRed request, so a value
 * read here has the same type as the matching request setter expects.
 */
package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The reply sequence matches the request's except that EtErrorList replaces IsStore at the end.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"esCrd", "esMsh", "esReceiptHeader", "esRequest", "etErrorList"})
@XmlRootElement(name = "ZfmCrmLoyGftRedResponse")
public class ZfmCrmLoyGftRedResponse implements Serializable {
    // serialVersionUID stays fixed at 1. Serializing this object also serializes each non-null
    // part, so each part's class must be Serializable.
    private static final long serialVersionUID = 1L;

    // These required flags shape only the generated schema; the getters return null for any
    // element absent from the reply.
    @XmlElement(name = "EsCrd", required = true)
    protected ZstCrdCrmLoyGftRed esCrd;
    @XmlElement(name = "EsMsh", required = true)
    protected ZstMshCrmLoyGftRed esMsh;
    @XmlElement(name = "EsReceiptHeader", required = true)
    protected ZstRecHLoyGftRed esReceiptHeader;
    @XmlElement(name = "EsRequest", required = true)
    protected XmlRequest esRequest;
    @XmlElement(name = "EtErrorList", required = true)
    protected XmlProcessingMessagesList etErrorList;

    public ZstCrdCrmLoyGftRed getEsCrd() {
        return esCrd;
    }

    public void setEsCrd(ZstCrdCrmLoyGftRed value) {
        this.esCrd = value;
    }

    public ZstMshCrmLoyGftRed getEsMsh() {
        return esMsh;
    }

    public void setEsMsh(ZstMshCrmLoyGftRed value) {
        this.esMsh = value;
    }

    public ZstRecHLoyGftRed getEsReceiptHeader() {
        return esReceiptHeader;
    }

    public void setEsReceiptHeader(ZstRecHLoyGftRed value) {
        this.esReceiptHeader = value;
    }

    public XmlRequest getEsRequest() {
        return esRequest;
    }

    public void setEsRequest(XmlRequest value) {
        this.esRequest = value;
    }

    public XmlProcessingMessagesList getEtErrorList() {
        return etErrorList;
    }

    public void setEtErrorList(XmlProcessingMessagesList value) {
        this.etErrorList = value;
    }
}
