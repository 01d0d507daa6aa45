/*
 * Binds the ZfmCrmLoyGftStnRed root element to a JAXB object with the same five-child layout as
 * ZfmCrmLoyGftStn. Its card and message parts use the StnRed classes, so objects built for one
 * call do not fit the other. All children are optional and bound by field.
 */
package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"isCrd", "isMsh", "isRequest", "isRequestCanc", "isStore"})
@XmlRootElement(name = "ZfmCrmLoyGftStnRed")
public class ZfmCrmLoyGftStnRed implements Serializable {
    private static final long serialVersionUID = 1L;

    @XmlElement(name = "IsCrd")
    protected ZstCrdCrmLoyGftStnRed isCrd;
    // The message part uses the ZstMshLoyGftStnRedIn class, while the matching reply field uses
    // the Out class.
    @XmlElement(name = "IsMsh")
    protected ZstMshLoyGftStnRedIn isMsh;
    @XmlElement(name = "IsRequest")
    protected XmlRequest isRequest;
    // IsRequestCanc is bound separately from IsRequest even though both have the XmlRequest type.
    @XmlElement(name = "IsRequestCanc")
    protected XmlRequest isRequestCanc;
    @XmlElement(name = "IsStore")
    protected XmlStore isStore;

    public ZstCrdCrmLoyGftStnRed getIsCrd() {
        return isCrd;
    }

    public void setIsCrd(ZstCrdCrmLoyGftStnRed value) {
        this.isCrd = value;
    }

    public ZstMshLoyGftStnRedIn getIsMsh() {
        return isMsh;
    }

    public void setIsMsh(ZstMshLoyGftStnRedIn value) {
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
