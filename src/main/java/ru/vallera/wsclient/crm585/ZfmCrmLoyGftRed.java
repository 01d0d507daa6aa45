/*
 * Binds the ZfmCrmLoyGftRed root element to a JAXB object with five optional children: card,
 * message, receipt header, request and store. The fields are bound directly, and any that are left
 * null are dropped from the marshalled XML.
 */
package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the child sequence IsCrd, IsMsh, IsReceiptHeader, IsRequest, IsStore. It must
 * name every bound field, or creating the JAXBContext fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"isCrd", "isMsh", "isReceiptHeader", "isRequest", "isStore"})
@XmlRootElement(name = "ZfmCrmLoyGftRed")
public class ZfmCrmLoyGftRed implements Serializable {
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "IsCrd")
    protected ZstCrdCrmLoyGftRed isCrd;
    @XmlElement(name = "IsMsh")
    protected ZstMshCrmLoyGftRed isMsh;
    // The header part uses ZstRecHLoyGftRed, whose name has no Crm segment, unlike the Cp receipt
    // header classes.
    @XmlElement(name = "IsReceiptHeader")
    protected ZstRecHLoyGftRed isReceiptHeader;
    @XmlElement(name = "IsRequest")
    protected XmlRequest isRequest;
    @XmlElement(name = "IsStore")
    protected XmlStore isStore;

    public ZstCrdCrmLoyGftRed getIsCrd() {
        return isCrd;
    }

    public void setIsCrd(ZstCrdCrmLoyGftRed value) {
        this.isCrd = value;
    }

    public ZstMshCrmLoyGftRed getIsMsh() {
        return isMsh;
    }

    public void setIsMsh(ZstMshCrmLoyGftRed value) {
        this.isMsh = value;
    }

    public ZstRecHLoyGftRed getIsReceiptHeader() {
        return isReceiptHeader;
    }

    public void setIsReceiptHeader(ZstRecHLoyGftRed value) {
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
