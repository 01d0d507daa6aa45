package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAVA class for BonusAccountsBalanceVO complex type.
 * 
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="bonusAccountsBalanceVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ammount" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="balanceType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="bonusAccountId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bonusAccountsBalanceVO", propOrder = {
    "ammount",
    "balanceType",
    "bonusAccountId"
})
public class BonusAccountsBalanceVO {

    // ammount is text, not a number, so "5" and "5.0" are different values. The element name must
    // stay spelled as in the schema, or the field will not bind.
    protected String ammount;
    // balanceType is a free string, so unknown values are accepted without any check.
    protected String balanceType;
    // This class defines no equals or hashCode, so instances compare by identity, unlike
    // BonusAccountVO.
    protected Long bonusAccountId;

    /**
     * Gets the value of the ammount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAmmount() {
        return ammount;
    }

    /**
     * Sets the value of the ammount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAmmount(String value) {
        this.ammount = value;
    }

    /**
     * Gets the value of the balanceType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBalanceType() {
        return balanceType;
    }

    /**
     * Sets the value of the balanceType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBalanceType(String value) {
        this.balanceType = value;
    }

    /**
     * Gets the value of the bonusAccountId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getBonusAccountId() {
        return bonusAccountId;
    }

    /**
     * Sets the value of the bonusAccountId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setBonusAccountId(Long value) {
        this.bonusAccountId = value;
    }

}
