package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZstCrdCrmLoyGftStn complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ZstCrdCrmLoyGftStn">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExtId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstCrdCrmLoyGftStn", propOrder = {
        "extId"
})
public class ZstCrdCrmLoyGftStn
        implements Serializable {

    // Fixed at 1L so serialized instances stay readable across compatible changes to this class.
    private final static long serialVersionUID = 1L;
    // Maps to the case-sensitive ExtId element. The field name must match its propOrder entry.
    // required=true does not stop unmarshalling from leaving it null.
    @XmlElement(name = "ExtId", required = true)
    protected String extId;

    /**
     * Gets the value of the extId property.
     *
     * @return possible object is {@link String }
     */
    public String getExtId() {
        return extId;
    }

    /**
     * Sets the value of the extId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setExtId(String value) {
        // Null is kept as is, and the element is then omitted when marshalling.
        this.extId = value;
    }
}
