package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"isCrd", "isMsh", "isRequest", "isRequestCanc", "isStore"})
@XmlRootElement(name = "ZfmCrmLoyBonRemRed")
public class ZfmCrmLoyBonRemRed implements Serializable {
    // Root of the ZfmCrmLoyBonRemRed request. The anonymous type (name "") exists only as this
    // root element. No element is marked required, so any field left null is omitted from the XML.
    private static final long serialVersionUID = 1L;
    @XmlElement(name = "IsCrd")
    protected ZstCrdCrmLoyBonRemRed isCrd;
    @XmlElement(name = "IsMsh")
    protected ZstMshCrmLoyBonRemRed isMsh;
    // isRequest and isRequestCanc share the type XmlRequest and differ only by element name. A
    // request set on the wrong field goes out as the other element.
    @XmlElement(name = "IsRequest")
    protected XmlRequest isRequest;
    @XmlElement(name = "IsRequestCanc")
    protected XmlRequest isRequestCanc;
    @XmlElement(name = "IsStore")
    protected XmlStore isStore;

    /**
     * Gets the value of the isCrd property.
     *
     * @return possible object is {@link ZstCrdCrmLoyBonRemRed }
     */
    public ZstCrdCrmLoyBonRemRed getIsCrd() {
        return isCrd;
    }

    /**
     * Sets the value of the isCrd property.
     *
     * @param value allowed object is {@link ZstCrdCrmLoyBonRemRed }
     */
    public void setIsCrd(ZstCrdCrmLoyBonRemRed value) {
        this.isCrd = value;
    }

    /**
     * Gets the value of the isMsh property.
     *
     * @return possible object is {@link ZstMshCrmLoyBonRemRed }
     */
    public ZstMshCrmLoyBonRemRed getIsMsh() {
        return isMsh;
    }

    /**
     * Sets the value of the isMsh property.
     *
     * @param value allowed object is {@link ZstMshCrmLoyBonRemRed }
     */
    public void setIsMsh(ZstMshCrmLoyBonRemRed value) {
        this.isMsh = value;
    }

    /**
     * Gets the value of the isRequest property.
     *
     * @return possible object is {@link XmlRequest }
     */
    public XmlRequest getIsRequest() {
        return isRequest;
    }

    /**
     * Sets the value of the isRequest property.
     *
     * @param value allowed object is {@link XmlRequest }
     */
    public void setIsRequest(XmlRequest value) {
        this.isRequest = value;
    }

    /**
     * Gets the value of the isRequestCanc property.
     *
     * @return possible object is {@link XmlRequest }
     */
    public XmlRequest getIsRequestCanc() {
        return isRequestCanc;
    }

    /**
     * Sets the value of the isRequestCanc property.
     *
     * @param value allowed object is {@link XmlRequest }
     */
    public void setIsRequestCanc(XmlRequest value) {
        this.isRequestCanc = value;
    }

    /**
     * Gets the value of the isStore property.
     *
     * @return possible object is {@link XmlStore }
     */
    public XmlStore getIsStore() {
        return isStore;
    }

    /**
     * Sets the value of the isStore property.
     *
     * @param value allowed object is {@link XmlStore }
     */
    public void setIsStore(XmlStore value) {
        this.isStore = value;
    }

}
