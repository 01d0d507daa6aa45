/*
 * Receives the ZfmCrmLoyGftStnRedResponse root element, binding five children straight to fields.
 * Among the replies here, only this one carries a store element, and its message part uses the Out
 * class instead of the request's In class. The error list arrives beside the data parts, and a
 * caller reads each through its getter.
 */
package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * EsStore sits between EsRequest and EtErrorList in this propOrder, and marshalling follows this
 * sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"esCrd", "esMsh", "esRequest", "esStore", "etErrorList"})
@XmlRootElement(name = "ZfmCrmLoyGftStnRedResponse")
public class ZfmCrmLoyGftStnRedResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    // required=true flags the elements for schema generation and validation only; an element
    // absent from an unvalidated reply leaves its field null.
    @XmlElement(name = "EsCrd", required = true)
    protected ZstCrdCrmLoyGftStnRed esCrd;
    @XmlElement(name = "EsMsh", required = true)
    protected ZstMshLoyGftStnRedOut esMsh;
    @XmlElement(name = "EsRequest", required = true)
    protected XmlRequest esRequest;
    // The store comes back as an XmlStore, the same type the request sends as IsStore.
    @XmlElement(name = "EsStore", required = true)
    protected XmlStore esStore;
    @XmlElement(name = "EtErrorList", required = true)
    protected XmlProcessingMessagesList etErrorList;

    public ZstCrdCrmLoyGftStnRed getEsCrd() {
        return esCrd;
    }

    public void setEsCrd(ZstCrdCrmLoyGftStnRed value) {
        this.esCrd = value;
    }

    public ZstMshLoyGftStnRedOut getEsMsh() {
        return esMsh;
    }

    public void setEsMsh(ZstMshLoyGftStnRedOut value) {
        this.esMsh = value;
    }

    public XmlRequest getEsRequest() {
        return esRequest;
    }

    public void setEsRequest(XmlRequest value) {
        this.esRequest = value;
    }

    public XmlStore getEsStore() {
        return esStore;
    }

    public void setEsStore(XmlStore value) {
        this.esStore = value;
    }

    public XmlProcessingMessagesList getEtErrorList() {
        return etErrorList;
    }

    public void setEtErrorList(XmlProcessingMessagesList value) {
        this.etErrorList = value;
    }
}
