/*
 * Maps the ZfmCrmLoyGftStn root element to a JAXB object with five optional children. A caller can
 * send two XmlRequest values side by side, one as IsRequest and one as IsRequestCanc, together
 * with card, message and store parts.
 */
package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The output order is IsCrd, IsMsh, IsRequest, IsRequestCanc, IsStore. Renaming a field without
 * updating this list breaks context creation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"isCrd", "isMsh", "isRequest", "isRequestCanc", "isStore"})
@XmlRootElement(name = "ZfmCrmLoyGftStn")
public class ZfmCrmLoyGftStn implements Serializable {
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "IsCrd")
    protected ZstCrdCrmLoyGftStn isCrd;
    @XmlElement(name = "IsMsh")
    protected ZstMshCrmLoyGftStnIn isMsh;
    @XmlElement(name = "IsRequest")
    protected XmlRequest isRequest;
    // This is a second, independent XmlRequest element; leaving it null omits IsRequestCanc from
    // the marshalled XML.
    @XmlElement(name = "IsRequestCanc")
    protected XmlRequest isRequestCanc;
    @XmlElement(name = "IsStore")
    protected XmlStore isStore;

    public ZstCrdCrmLoyGftStn getIsCrd() {
        return isCrd;
    }

    public void setIsCrd(ZstCrdCrmLoyGftStn value) {
        this.isCrd = value;
    }

    public ZstMshCrmLoyGftStnIn getIsMsh() {
        return isMsh;
    }

    public void setIsMsh(ZstMshCrmLoyGftStnIn value) {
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
