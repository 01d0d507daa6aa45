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
@XmlType(name = "", propOrder = {
    "isCrd",
    "isStore"
})
@XmlRootElement(name = "ZfmCrmLoyCpChk")
public class ZfmCrmLoyCpChk implements Serializable {
    // Root of the ZfmCrmLoyCpChk request, written with IsCrd then IsStore. Neither element is
    // required, so a field left null is omitted from the XML rather than sent empty.
    private static final long serialVersionUID = 1L;
    @XmlElement(name = "IsCrd")
    protected ZstCrdCrmLoyCpChkIn isCrd;
    @XmlElement(name = "IsStore")
    protected XmlStore isStore;

    /**
     * Gets the value of the isCrd property.
     *
     * @return possible object is {@link ZstCrdCrmLoyCpChkIn }
     *
     */
    public ZstCrdCrmLoyCpChkIn getIsCrd() {
        return isCrd;
    }

    /**
     * Sets the value of the isCrd property.
     *
     * @param value allowed object is {@link ZstCrdCrmLoyCpChkIn }
     *
     */
    public void setIsCrd(ZstCrdCrmLoyCpChkIn value) {
        this.isCrd = value;
    }

    /**
     * Gets the value of the isStore property.
     *
     * @return possible object is {@link XmlStore }
     *
     */
    public XmlStore getIsStore() {
        return isStore;
    }

    /**
     * Sets the value of the isStore property.
     *
     * @param value allowed object is {@link XmlStore }
     *
     */
    public void setIsStore(XmlStore value) {
        this.isStore = value;
    }

}
