/*
 * Binds the ZfmCrmLoyCpRed XML root element to a JAXB object with five child parts. A caller fills
 * these parts with setters before marshalling, or reads them with getters after unmarshalling.
 * Field access means JAXB reads and writes the fields directly, so the accessors serve only
 * callers.
 */
package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * On output, propOrder writes the children in the order IsCrd, IsMsh, IsReceiptHeader, IsRequest,
 * IsStore. Every bound field must appear in this list exactly once, or building the JAXBContext
 * fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"isCrd", "isMsh", "isReceiptHeader",
        "isRequest", "isStore"})
@XmlRootElement(name = "ZfmCrmLoyCpRed")
public class ZfmCrmLoyCpRed implements Serializable {
    private static final long serialVersionUID = 1L;

    // No element here is marked required. If a child is absent, unmarshalling leaves its field
    // null, and a null field is left out when marshalling.
    @XmlElement(name = "IsCrd")
    protected ZstCrdCrmLoyCpRed isCrd;
    @XmlElement(name = "IsMsh")
    protected ZstMshCrmLoyCpRedIn isMsh;
    @XmlElement(name = "IsReceiptHeader")
    protected ZstRecHCrmLoyCpRed isReceiptHeader;
    @XmlElement(name = "IsRequest")
    protected XmlRequest isRequest;
    @XmlElement(name = "IsStore")
    protected XmlStore isStore;

    public ZstCrdCrmLoyCpRed getIsCrd() {
        return isCrd;
    }

    public void setIsCrd(ZstCrdCrmLoyCpRed value) {
        this.isCrd = value;
    }

    public ZstMshCrmLoyCpRedIn getIsMsh() {
        return isMsh;
    }

    public void setIsMsh(ZstMshCrmLoyCpRedIn value) {
        this.isMsh = value;
    }

    public ZstRecHCrmLoyCpRed getIsReceiptHeader() {
        return isReceiptHeader;
    }

    public void setIsReceiptHeader(ZstRecHCrmLoyCpRed value) {
        this.isReceiptHeader = value;
    }

    public XmlRequest getIsRequest() {
        return isRequest;
    }

    public void setIsRequest(XmlRequest value) {
        this.isRequest = value;
    }

    public XmlStore getIsStore() {
        return isStore;
    }

    public void setIsStore(XmlStore value) {
        this.isStore = value;
    }
}
