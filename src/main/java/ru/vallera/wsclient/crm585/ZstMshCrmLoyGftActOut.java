package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZstMshCrmLoyGftActOut complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ZstMshCrmLoyGftActOut">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Guid" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *         &lt;element name="Status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Estat" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Balance" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstMshCrmLoyGftActOut", propOrder = {
        "guid",
        "status",
        "estat",
        "balance"
})
public class ZstMshCrmLoyGftActOut
        implements Serializable {

    // Fixed at 1L so serialized instances stay readable across compatible changes to this class.
    private final static long serialVersionUID = 1L;
    // Bound to xs:base64Binary. The field holds decoded raw bytes, and JAXB does the base64
    // conversion both ways.
    @XmlElement(name = "Guid", required = true)
    protected byte[] guid;
    // Status and Estat are plain strings with no value checks in this class.
    @XmlElement(name = "Status", required = true)
    protected String status;
    @XmlElement(name = "Estat", required = true)
    protected String estat;
    // xs:decimal maps to BigDecimal, which keeps exact digits and scale. For example, 10.50 stays
    // scale 2. Compare balances with compareTo, because equals treats 10.5 and 10.50 as different.
    @XmlElement(name = "Balance", required = true)
    protected BigDecimal balance;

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
        // Keeps the caller's array reference without copying.
        this.guid = (value);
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
     * Gets the value of the balance property.
     *
     * @return possible object is {@link BigDecimal }
     */
    public BigDecimal getBalance() {
        return balance;
    }

    /**
     * Sets the value of the balance property.
     *
     * @param value allowed object is {@link BigDecimal }
     */
    public void setBalance(BigDecimal value) {
        // required=true is not enforced when unmarshalling, so the balance may be null. Null is
        // omitted when marshalling.
        this.balance = value;
    }
}
