package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAVA class for BonusAccountVO complex type.
 * 
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="bonusAccountVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="balance" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="bonusAccountId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="bonusAccountsTypeVO" type="bonusAccountTypeVO" minOccurs="0"/>
 *         &lt;element name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bonusAccountVO", propOrder = {
    "balance",
    "bonusAccountId",
    "bonusAccountsTypeVO",
    "enabled"
})
public class BonusAccountVO {

    // balance is compared as text, so "10" and "10.00" are not equal even when they mean the same
    // amount.
    protected String balance;
    protected Long bonusAccountId;
    protected BonusAccountTypeVO bonusAccountsTypeVO;
    // enabled is required in the schema and always written. It reads as false when the element is
    // absent.
    protected boolean enabled;

    /**
     * Gets the value of the balance property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBalance() {
        return balance;
    }

    /**
     * Sets the value of the balance property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBalance(String value) {
        this.balance = value;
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

    /**
     * Gets the value of the bonusAccountsTypeVO property.
     * 
     * @return
     *     possible object is
     *     {@link BonusAccountTypeVO }
     *     
     */
    public BonusAccountTypeVO getBonusAccountsTypeVO() {
        return bonusAccountsTypeVO;
    }

    /**
     * Sets the value of the bonusAccountsTypeVO property.
     * 
     * @param value
     *     allowed object is
     *     {@link BonusAccountTypeVO }
     *     
     */
    public void setBonusAccountsTypeVO(BonusAccountTypeVO value) {
        this.bonusAccountsTypeVO = value;
    }

    /**
     * Gets the value of the enabled property.
     * 
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    // equals compares the nested type VO by value, and that in turn compares its bonusList. If an
    // account and its type refer to each other, equals and hashCode recurse until the stack
    // overflows.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BonusAccountVO)) return false;

        BonusAccountVO that = (BonusAccountVO) o;

        if (enabled != that.enabled) return false;
        if (balance != null ? !balance.equals(that.balance) : that.balance != null) return false;
        // Boxed ids are compared with equals, not ==. With == only values from -128 to 127 would
        // reliably match, so an id of 128 on both sides would compare unequal.
        if (bonusAccountId != null ? !bonusAccountId.equals(that.bonusAccountId) : that.bonusAccountId != null) return false;
        if (bonusAccountsTypeVO != null ? !bonusAccountsTypeVO.equals(that.bonusAccountsTypeVO) : that.bonusAccountsTypeVO != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = balance != null ? balance.hashCode() : 0;
        result = 31 * result + (bonusAccountId != null ? bonusAccountId.hashCode() : 0);
        result = 31 * result + (bonusAccountsTypeVO != null ? bonusAccountsTypeVO.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }
}
