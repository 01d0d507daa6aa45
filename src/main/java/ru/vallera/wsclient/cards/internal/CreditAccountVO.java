package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * Кредитный счет карты
 *
 *
 * <p>Java class for creditAccountVO complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="creditAccountVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="balance" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="creditAccountsId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="creditLimit" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="personalLimit" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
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

    // Balance and both limits are wrappers, null when the element is absent. Unboxing without a
    // check throws NullPointerException.
    protected Long balance;
    // A wrapper, so an absent element leaves it null rather than 0.
    protected Long creditAccountsId;
    protected Long creditLimit;
    // enabled and personalLimit are primitives for required elements. A missing element reads as
    // false.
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
