package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZstMshCrmLoyCpStnRedIn complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ZstMshCrmLoyCpStnRedIn">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Guid" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstMshCrmLoyCpStnRedIn", propOrder = {
        "guid"
})
public class ZstMshCrmLoyCpStnRedIn
        implements Serializable {

    // Fixed at 1L so serialized instances stay readable across compatible changes to this class.
    private final static long serialVersionUID = 1L;
    // Bound to xs:base64Binary. JAXB writes these bytes as base64 text and decodes them back on
    // reading, so the field holds raw bytes.
    @XmlElement(name = "Guid", required = true)
    protected byte[] guid;

    /**
     * Gets the value of the guid property.
     *
     * @return possible object is byte[]
     */
    public byte[] getGuid() {
        // Returns the stored array itself. Writing into it changes this object's value.
        return guid;
    }

    /**
     * Sets the value of the guid property.
     *
     * @param value allowed object is byte[]
     */
    public void setGuid(byte[] value) {
        // Keeps the caller's array reference without copying, so later edits by the caller show up
        // here.
        this.guid = (value);
    }
}
