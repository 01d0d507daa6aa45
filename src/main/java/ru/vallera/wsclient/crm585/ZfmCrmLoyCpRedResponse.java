/*
 * Receives the ZfmCrmLoyCpRedResponse root element as a JAXB object bound by field. Unmarshalled
 * children land straight in the four fields, and the getters hand them to callers; nothing here
 * checks or combines them.
 */
package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"esCrd", "esReceiptHeader", "esRequest",
        "etErrorList"})
@XmlRootElement(name = "ZfmCrmLoyCpRedResponse")
public class ZfmCrmLoyCpRedResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    // required=true marks these elements as mandatory in a schema generated from this class. JAXB
    // checks this only when a schema is set on the unmarshaller, so any getter can still return
    // null.
    @XmlElement(name = "EsCrd", required = true)
    protected ZstCrdCrmLoyCpRed esCrd;
    @XmlElement(name = "EsReceiptHeader", required = true)
    protected ZstRecHCrmLoyCpRed esReceiptHeader;
    @XmlElement(name = "EsRequest", required = true)
    protected XmlRequest esRequest;
    // The error list is bound as its own element beside the data parts. A reply can carry both
    // data and messages, and a caller has to inspect this list separately.
    @XmlElement(name = "EtErrorList", required = true)
    protected XmlProcessingMessagesList etErrorList;

    public ZstCrdCrmLoyCpRed getEsCrd() {
        return esCrd;
    }

    public void setEsCrd(ZstCrdCrmLoyCpRed value) {
        this.esCrd = value;
    }

    public ZstRecHCrmLoyCpRed getEsReceiptHeader() {
        return esReceiptHeader;
    }

    public void setEsReceiptHeader(ZstRecHCrmLoyCpRed value) {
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
