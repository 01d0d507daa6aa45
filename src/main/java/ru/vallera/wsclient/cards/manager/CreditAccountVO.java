package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for creditAccountVO complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "creditAccountVO", propOrder = {
    "balance",
    "creditAccountsId",
    "creditLimit",
    "enabled",
    "personalLimit"
})
public class CreditAccountVO {

    // The Long fields may be null when their element is absent, and JAXB skips null fields when
    // writing.
    protected Long balance;
    protected Long creditAccountsId;
    protected Long creditLimit;
    // enabled and personalLimit are primitives. A missing element unmarshals as false, and both
    // elements are always written on marshal, even if never set. A false value therefore cannot be
    // told apart from an absent one.
    protected boolean enabled;
    protected boolean personalLimit;

    /**
     * Gets the value of the balance property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getBalance() {
        return balance;
    }

    /**
     * Sets the value of the balance property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setBalance(Long value) {
        this.balance = value;
    }

    /**
     * Gets the value of the creditAccountsId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCreditAccountsId() {
        return creditAccountsId;
    }

    /**
     * Sets the value of the creditAccountsId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCreditAccountsId(Long value) {
        this.creditAccountsId = value;
    }

    /**
     * Gets the value of the creditLimit property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCreditLimit() {
        return creditLimit;
    }

    /**
     * Sets the value of the creditLimit property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCreditLimit(Long value) {
        this.creditLimit = value;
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

    /**
     * Gets the value of the personalLimit property.
     * 
     */
    public boolean isPersonalLimit() {
        return personalLimit;
    }

    /**
     * Sets the value of the personalLimit property.
     * 
     */
    public void setPersonalLimit(boolean value) {
        this.personalLimit = value;
    }

}
