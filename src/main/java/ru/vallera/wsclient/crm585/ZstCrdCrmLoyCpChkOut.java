package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZstCrdCrmLoyCpChkOut complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ZstCrdCrmLoyCpChkOut">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExtId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Estat" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CardValidFrom" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CardValidTo" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstCrdCrmLoyCpChkOut", propOrder = {
        "extId",
        "status",
        "estat",
        "cardValidFrom",
        "cardValidTo"
})
public class ZstCrdCrmLoyCpChkOut
        implements Serializable {

    // Fixed at 1L so serialized instances stay readable across compatible changes to this class.
    private final static long serialVersionUID = 1L;
    // Element names are case-sensitive. Each field name here must match its propOrder entry, which
    // also fixes the order of the elements on the wire.
    @XmlElement(name = "ExtId", required = true)
    protected String extId;
    // Status and Estat are plain strings. Nothing in this class checks them against a fixed set of
    // values, so callers must handle unexpected text.
    @XmlElement(name = "Status", required = true)
    protected String status;
    @XmlElement(name = "Estat", required = true)
    protected String estat;
    // Both validity bounds stay as xs:string, so no date parsing or format check happens here. The
    // text is exactly what the service sent.
    @XmlElement(name = "CardValidFrom", required = true)
    protected String cardValidFrom;
    @XmlElement(name = "CardValidTo", required = true)
    protected String cardValidTo;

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
     * Gets the value of the cardValidFrom property.
     *
     * @return possible object is {@link String }
     */
    public String getCardValidFrom() {
        return cardValidFrom;
    }

    /**
     * Sets the value of the cardValidFrom property.
     *
     * @param value allowed object is {@link String }
     */
    public void setCardValidFrom(String value) {
        this.cardValidFrom = value;
    }

    /**
     * Gets the value of the cardValidTo property.
     *
     * @return possible object is {@link String }
     */
    public String getCardValidTo() {
        return cardValidTo;
    }

    /**
     * Sets the value of the cardValidTo property.
     *
     * @param value allowed object is {@link String }
     */
    public void setCardValidTo(String value) {
        // Null is kept as is, and the element is then omitted when marshalling.
        this.cardValidTo = value;
    }
}
