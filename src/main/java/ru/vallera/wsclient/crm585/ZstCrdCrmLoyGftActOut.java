package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZstCrdCrmLoyGftActOut complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ZstCrdCrmLoyGftActOut">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExtId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Estat" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ValidFrom" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ValidTo" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstCrdCrmLoyGftActOut", propOrder = {
        "extId",
        "status",
        "estat",
        "validFrom",
        "validTo"
})
public class ZstCrdCrmLoyGftActOut
        implements Serializable {

    // Fixed at 1L so serialized instances stay readable across compatible changes to this class.
    private final static long serialVersionUID = 1L;
    // Element names are case-sensitive. Each field name here must match its propOrder entry, which
    // also fixes the order of the elements on the wire.
    @XmlElement(name = "ExtId", required = true)
    protected String extId;
    // Status and Estat are plain strings. Nothing in this class checks them against a fixed set of
    // values.
    @XmlElement(name = "Status", required = true)
    protected String status;
    @XmlElement(name = "Estat", required = true)
    protected String estat;
    // ValidFrom and ValidTo stay as xs:string, so no date parsing or format check happens here.
    // Callers receive the raw text.
    @XmlElement(name = "ValidFrom", required = true)
    protected String validFrom;
    @XmlElement(name = "ValidTo", required = true)
    protected String validTo;

    /**
     * Gets the value of the extId property.
     *
     * @return possible object is {@link String }
     */
    public String getExtId() {
        // required=true is not enforced when unmarshalling. Any getter here can return null if the
        // element was missing.
        return extId;
    }

    /**
     * Sets the value of the extId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setExtId(String value) {
        this.extId = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is {@link String }
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is {@link String }
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the estat property.
     *
     * @return possible object is {@link String }
     */
    public String getEstat() {
        return estat;
    }

    /**
     * Sets the value of the estat property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEstat(String value) {
        this.estat = value;
    }

    /**
     * Gets the value of the validFrom property.
     *
     * @return possible object is {@link String }
     */
    public String getValidFrom() {
        return validFrom;
    }

    /**
     * Sets the value of the validFrom property.
     *
     * @param value allowed object is {@link String }
     */
    public void setValidFrom(String value) {
        this.validFrom = value;
    }

    /**
     * Gets the value of the validTo property.
     *
     * @return possible object is {@link String }
     */
    public String getValidTo() {
        return validTo;
    }

    /**
     * Sets the value of the validTo property.
     *
     * @param value allowed object is {@link String }
     */
    public void setValidTo(String value) {
        // Null is kept as is, and the element is then omitted when marshalling.
        this.validTo = value;
    }
}
