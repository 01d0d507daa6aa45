package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ZstMshCrmLoyMshInfOut complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="ZstMshCrmLoyMshInfOut">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Guid" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
 *         &lt;element name="Status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Estat" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Tier" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Etier" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Balance" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="EmemsType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="MemsType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstMshCrmLoyMshInfOut", propOrder = {
    "guid",
    "statusDescription",
    "statusCode",
    "tierName",
    "tierCode",
    "balance",
    "membershipTypeCode",
    "membershipTypeDescription"
})
public class XmlMembershipOutInfo implements Serializable {
    // Maps ZstMshCrmLoyMshInfOut. propOrder follows the schema sequence, so swapping entries
    // changes the element order on output.
    private static final long serialVersionUID = 1L;
    // base64Binary is bound to byte[]. JAXB decodes the Base64 text when reading and encodes it
    // when writing, so this field always holds raw bytes.
    @XmlElement(name = "Guid", required = true)
    protected byte[] guid;
    // In each pair, the element starting with E fills the code field: Estat goes to statusCode,
    // Etier to tierCode and EmemsType to membershipTypeCode. Status, Tier and MemsType fill the
    // description or name fields.
    @XmlElement(name = "Status", required = true)
    protected String statusDescription;
    @XmlElement(name = "Estat", required = true)
    protected String statusCode;
    @XmlElement(name = "Tier", required = true)
    protected String tierName;
    @XmlElement(name = "Etier", required = true)
    protected String tierCode;
    // BigDecimal keeps the decimal exactly, including its scale. A balance read as 10.50 stays
    // 10.50 instead of becoming a binary fraction; it may also be null.
    @XmlElement(name = "Balance", required = true)
    protected BigDecimal balance;
    @XmlElement(name = "EmemsType", required = true)
    protected String membershipTypeCode;
    @XmlElement(name = "MemsType", required = true)
    protected String membershipTypeDescription;

    /**
     * Gets the value of the guid property.
     *
     * @return possible object is byte[]
     *
     */
    public byte[] getGuid() {
        // Returns the stored array itself, so changes the caller makes to it show up in this
        // object.
        return guid;
    }

    /**
     * Sets the value of the guid property.
     *
     * @param value allowed object is byte[]
     *
     */
    public void setGuid(byte[] value) {
        // The reference is stored as given, not copied, so the caller and
        // this object share one array.
        this.guid = value;
    }

    /**
     * Gets the value of the statusDescription property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * Sets the value of the statusDescription property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setStatusDescription(String value) {
        this.statusDescription = value;
    }

    /**
     * Gets the value of the statusCode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Sets the value of the statusCode property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setStatusCode(String value) {
        this.statusCode = value;
    }

    /**
     * Gets the value of the tierName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTierName() {
        return tierName;
    }

    /**
     * Sets the value of the tierName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTierName(String value) {
        this.tierName = value;
    }

    /**
     * Gets the value of the tierCode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getTierCode() {
        return tierCode;
    }

    /**
     * Sets the value of the tierCode property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setTierCode(String value) {
        this.tierCode = value;
    }

    /**
     * Gets the value of the balance property.
     *
     * @return possible object is {@link BigDecimal }
     *
     */
    public BigDecimal getBalance() {
        return balance;
    }

    /**
     * Sets the value of the balance property.
     *
     * @param value allowed object is {@link BigDecimal }
     *
     */
    public void setBalance(BigDecimal value) {
        this.balance = value;
    }

    /**
     * Gets the value of the membershipTypeCode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMembershipTypeCode() {
        return membershipTypeCode;
    }

    /**
     * Sets the value of the membershipTypeCode property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMembershipTypeCode(String value) {
        this.membershipTypeCode = value;
    }

    /**
     * Gets the value of the membershipTypeDescription property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMembershipTypeDescription() {
        return membershipTypeDescription;
    }

    /**
     * Sets the value of the membershipTypeDescription property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMembershipTypeDescription(String value) {
        this.membershipTypeDescription = value;
    }

}
