package ru.vallera.wsclient.crm585;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ZstMshLoyRegPlOut complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ZstMshLoyRegPlOut">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Estat" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Tier" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Etier" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Balance" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstMshLoyRegPlOut", propOrder = { "statusDescription", "statusCode", "tierName", "tierCode", "balance" })
public class XmlMembershipProgramStatus implements Serializable {
    // Maps ZstMshLoyRegPlOut. It has the same status, tier and balance elements as
    // XmlMembershipOutInfo, in the same order, but without guid and the membership type elements.
    private static final long serialVersionUID = 1L;
    @XmlElement(name = "Status", required = true)
    protected String statusDescription;
    // As in XmlMembershipOutInfo, Status fills statusDescription and Estat fills statusCode.
    // Likewise Tier fills tierName and Etier fills tierCode.
    @XmlElement(name = "Estat", required = true)
    protected String statusCode;
    @XmlElement(name = "Tier", required = true)
    protected String tierName;
    @XmlElement(name = "Etier", required = true)
    protected String tierCode;
    // Required is not enforced on unmarshalling without a schema. balance can therefore be null
    // and must be checked before any arithmetic.
    @XmlElement(name = "Balance", required = true)
    protected BigDecimal balance;

    /**
     * Gets the value of the statusDescription property.
     *
     * @return possible object is {@link String }
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * Sets the value of the statusDescription property.
     *
     * @param value allowed object is {@link String }
     */
    public void setStatusDescription(String value) {
        this.statusDescription = value;
    }

    /**
     * Gets the value of the statusCode property.
     *
     * @return possible object is {@link String }
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Sets the value of the statusCode property.
     *
     * @param value allowed object is {@link String }
     */
    public void setStatusCode(String value) {
        this.statusCode = value;
    }

    /**
     * Gets the value of the tierName property.
     *
     * @return possible object is {@link String }
     */
    public String getTierName() {
        return tierName;
    }

    /**
     * Sets the value of the tierName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTierName(String value) {
        this.tierName = value;
    }

    /**
     * Gets the value of the tierCode property.
     *
     * @return possible object is {@link String }
     */
    public String getTierCode() {
        return tierCode;
    }

    /**
     * Sets the value of the tierCode property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTierCode(String value) {
        this.tierCode = value;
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
        this.balance = value;
    }
}
