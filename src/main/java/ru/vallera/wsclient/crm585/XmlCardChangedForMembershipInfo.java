package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ZstMshCrmLoyChgCrdOut complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstMshCrmLoyChgCrdOut", propOrder = { "guid", "statusDescription", "statusCode", "tierName", "tierCode", "balance" })
public class XmlCardChangedForMembershipInfo implements Serializable {

    // Fields are bound directly, and propOrder fixes the element order Guid, Status, Estat, Tier,
    // Etier, Balance. Keep serialVersionUID at 1 so older serialized instances still load.
    private final static long serialVersionUID = 1L;
    // JAXB maps byte[] to base64Binary by default, so the XML carries base64 text and this field
    // holds the decoded bytes.
    @XmlElement(name = "Guid", required = true)
    protected byte[] guid;
    @XmlElement(name = "Status", required = true)
    protected String statusDescription;
    @XmlElement(name = "Estat", required = true)
    protected String statusCode;
    @XmlElement(name = "Tier", required = true)
    protected String tierName;
    // Tier and Etier map to separate name and code fields, both plain strings.
    @XmlElement(name = "Etier", required = true)
    protected String tierCode;
    // BigDecimal keeps Balance as an exact decimal. Compare values with compareTo, not equals: 1.0
    // and 1.00 give 0 from compareTo but are unequal by equals, because equals also checks scale.
    @XmlElement(name = "Balance", required = true)
    protected BigDecimal balance;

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
        // No copy is made. The caller's array is stored, so later
        // changes to it show here, and the getter returns that same array.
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
     * @param value
     *            allowed object is {@link String }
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
     * @param value
     *            allowed object is {@link String }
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
     * @param value
     *            allowed object is {@link String }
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
     * @param value
     *            allowed object is {@link String }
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
     * @param value
     *            allowed object is {@link BigDecimal }
     *            
     */
    public void setBalance(BigDecimal value) {
        this.balance = value;
    }

}
