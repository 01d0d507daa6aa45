/*
 * Maps the ZfmCrmLoyCpStnRed root element to a JAXB object with five optional children bound by
 * field. A caller sets the parts it needs and marshals the object; any part left null is left out
 * of the output.
 */
package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The output order is IsCrd, IsMsh, IsRequest, IsRequestCanc, IsStore. Adding a field without
 * listing it here, or listing a name with no field, makes JAXB reject the class when the context
 * is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"isCrd", "isMsh", "isRequest",
        "isRequestCanc", "isStore"})
@XmlRootElement(name = "ZfmCrmLoyCpStnRed")
public class ZfmCrmLoyCpStnRed implements Serializable {
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "IsCrd")
    protected ZstCrdCrmLoyCpStnRed isCrd;
    @XmlElement(name = "IsMsh")
    protected ZstMshCrmLoyCpStnRedIn isMsh;
    // IsRequest and IsRequestCanc share the XmlRequest type but bind to separate elements, so
    // setting one never fills the other.
    @XmlElement(name = "IsRequest")
    protected XmlRequest isRequest;
    @XmlElement(name = "IsRequestCanc")
    protected XmlRequest isRequestCanc;
    @XmlElement(name = "IsStore")
    protected XmlStore isStore;

    public ZstCrdCrmLoyCpStnRed getIsCrd() {
        return isCrd;
    }

    public void setIsCrd(ZstCrdCrmLoyCpStnRed value) {
        this.isCrd = value;
    }

    public ZstMshCrmLoyCpStnRedIn getIsMsh() {
        return isMsh;
    }

    public void setIsMsh(ZstMshCrmLoyCpStnRedIn value) {
        this.isMsh = value;
    }

    public XmlRequest getIsRequest() {
        return isRequest;
    }

    public void setIsRequest(XmlRequest value) {
        this.isRequest = value;
    }

    public XmlRequest getIsRequestCanc() {
        return isRequestCanc;
    }

    public void setIsRequestCanc(XmlRequest value) {
        this.isRequestCanc = value;
    }

    public XmlStore getIsStore() {
        return isStore;
    }

    public void setIsStore(XmlStore value) {
        this.isStore = value;
    }
}
