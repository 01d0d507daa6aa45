package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for bonusAccountVO complex type.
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

    // The balance is text. No arithmetic or rounding is done on it in this class, and an absent
    // element reads back as null.
    protected String balance;
    protected Long bonusAccountId;
    // Reference back to the account's type. If that type's bonusList holds this same account,
    // marshalling either object fails with a cycle error.
    protected BonusAccountTypeVO bonusAccountsTypeVO;
    // Primitive, so it defaults to false when the element is missing and is always written out.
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

}
