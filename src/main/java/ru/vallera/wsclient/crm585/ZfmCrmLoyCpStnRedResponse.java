/*
 * Receives the ZfmCrmLoyCpStnRedResponse root element, binding five children directly to fields.
 * Its card, message and header parts use the StnRed classes, and the request part uses the same
 * XmlRequest type as the outgoing call. Callers read results only through the getters after
 * unmarshalling.
 */
package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike the CpRed reply, this one lists EsMsh between EsCrd and EsReceiptHeader, and marshalling
 * follows this sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"esCrd", "esMsh", "esReceiptHeader",
        "esRequest", "etErrorList"})
@XmlRootElement(name = "ZfmCrmLoyCpStnRedResponse")
public class ZfmCrmLoyCpStnRedResponse implements Serializable {
    // The fixed serialVersionUID keeps Java serialization from computing its own. Every part is a
    // plain non-transient field, so a non-null part whose class is not Serializable makes
    // writeObject fail.
    private static final long serialVersionUID = 1L;

    // required=true affects only schema generation and validation; after unmarshalling an absent
    // element, the field is still null.
    @XmlElement(name = "EsCrd", required = true)
    protected ZstCrdCrmLoyCpStnRed esCrd;
    @XmlElement(name = "EsMsh", required = true)
    protected ZstMshCrmLoyCpStnRedIn esMsh;
    @XmlElement(name = "EsReceiptHeader", required = true)
    protected ZstRecHCrmLoyCpStnRed esReceiptHeader;
    @XmlElement(name = "EsRequest", required = true)
    protected XmlRequest esRequest;
    @XmlElement(name = "EtErrorList", required = true)
    protected XmlProcessingMessagesList etErrorList;

    public ZstCrdCrmLoyCpStnRed getEsCrd() {
        return esCrd;
    }

    public void setEsCrd(ZstCrdCrmLoyCpStnRed value) {
        this.esCrd = value;
    }

    public ZstMshCrmLoyCpStnRedIn getEsMsh() {
        return esMsh;
    }

    public void setEsMsh(ZstMshCrmLoyCpStnRedIn value) {
        this.esMsh = value;
    }

    public ZstRecHCrmLoyCpStnRed getEsReceiptHeader() {
        return esReceiptHeader;
    }

    public void setEsReceiptHeader(ZstRecHCrmLoyCpStnRed value) {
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
