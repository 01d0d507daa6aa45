package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ZstMshCrmLoyBonRedIn complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstMshCrmLoyBonRedIn", propOrder = { "guid" })
public class XmlChargeBonusesMembershipInInfo implements Serializable {

    // Keep serialVersionUID at 1. This type is also reused as EsMsh in the response.
    private final static long serialVersionUID = 1L;
    @XmlElement(name = "Guid", required = true)
    protected byte[] guid;

    /**
     * Gets the value of the guid property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getGuid() {
        return guid;
    }

    /**
     * Sets the value of the guid property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setGuid(byte[] value) {
        // The array is stored uncopied, so later changes by the caller
        // show in this object.
        this.guid = value;
    }

}
