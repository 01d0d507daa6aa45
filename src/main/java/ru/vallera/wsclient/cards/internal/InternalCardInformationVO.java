package ru.vallera.wsclient.cards.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists the fields alphabetically and fixes that element order. Adding a field without
 * listing it here makes JAXB fail when creating the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "internalCardInformationVO", propOrder = {
    "bonus",
    "bonusAccounts",
    "cardNumber",
    "cardTypeVO",
    "cardVO",
    "changeMessage",
    "creditAccounts",
    "creditLimit",
    "domesticCredit",
    "newCardTypeVO",
    "personalized"
})
public class InternalCardInformationVO {

    // Primitive: an absent element reads as false, so absent and false cannot be told apart. The
    // same holds for domesticCredit and personalized.
    protected boolean bonus;
    // nillable lets single items be xsi:nil, so the list can hold null entries after
    // unmarshalling.
    @XmlElement(nillable = true)
    protected List<BonusAccountVO> bonusAccounts;
    protected String cardNumber;
    protected CardTypeVO cardTypeVO;
    protected CardVO cardVO;
    protected String changeMessage;
    @XmlElement(nillable = true)
    protected List<CreditAccountVO> creditAccounts;
    // Boxed, unlike the booleans: a missing limit stays null instead of turning into 0.
    protected Long creditLimit;
    protected boolean domesticCredit;
    protected CardTypeVO newCardTypeVO;
    protected boolean personalized;

    /**
     * Gets the value of the bonus property.
     * 
     */
    public boolean isBonus() {
        return bonus;
    }

    /**
     * Sets the value of the bonus property.
     * 
     */
    public void setBonus(boolean value) {
        this.bonus = value;
    }

    /**
     * Gets the value of the bonusAccounts property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bonusAccounts property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBonusAccounts().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BonusAccountVO }
     * 
     * 
     */
    public List<BonusAccountVO> getBonusAccounts() {
        // Created on first access. From then on the field is no longer null, which changes what
        // equals sees.
        if (bonusAccounts == null) {
            bonusAccounts = new ArrayList<BonusAccountVO>();
        }
        return this.bonusAccounts;
    }

    /**
     * Gets the value of the cardNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Sets the value of the cardNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    /**
     * Gets the value of the cardTypeVO property.
     * 
     * @return
     *     possible object is
     *     {@link CardTypeVO }
     *     
     */
    public CardTypeVO getCardTypeVO() {
        return cardTypeVO;
    }

    /**
     * Sets the value of the cardTypeVO property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardTypeVO }
     *     
     */
    public void setCardTypeVO(CardTypeVO value) {
        this.cardTypeVO = value;
    }

    /**
     * Gets the value of the cardVO property.
     * 
     * @return
     *     possible object is
     *     {@link CardVO }
     *     
     */
    public CardVO getCardVO() {
        return cardVO;
    }

    /**
     * Sets the value of the cardVO property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardVO }
     *     
     */
    public void setCardVO(CardVO value) {
        this.cardVO = value;
    }

    /**
     * Gets the value of the changeMessage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChangeMessage() {
        return changeMessage;
    }

    /**
     * Sets the value of the changeMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChangeMessage(String value) {
        this.changeMessage = value;
    }

    /**
     * Gets the value of the creditAccounts property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the creditAccounts property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCreditAccounts().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CreditAccountVO }
     * 
     * 
     */
    public List<CreditAccountVO> getCreditAccounts() {
        // Lazy creation here also replaces null with an empty list inside the object.
        if (creditAccounts == null) {
            creditAccounts = new ArrayList<CreditAccountVO>();
        }
        return this.creditAccounts;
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
     * Gets the value of the domesticCredit property.
     * 
     */
    public boolean isDomesticCredit() {
        return domesticCredit;
    }

    /**
     * Sets the value of the domesticCredit property.
     * 
     */
    public void setDomesticCredit(boolean value) {
        this.domesticCredit = value;
    }

    /**
     * Gets the value of the newCardTypeVO property.
     * 
     * @return
     *     possible object is
     *     {@link CardTypeVO }
     *     
     */
    public CardTypeVO getNewCardTypeVO() {
        return newCardTypeVO;
    }

    /**
     * Sets the value of the newCardTypeVO property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardTypeVO }
     *     
     */
    public void setNewCardTypeVO(CardTypeVO value) {
        this.newCardTypeVO = value;
    }

    /**
     * Gets the value of the personalized property.
     * 
     */
    public boolean isPersonalized() {
        return personalized;
    }

    /**
     * Sets the value of the personalized property.
     * 
     */
    public void setPersonalized(boolean value) {
        this.personalized = value;
    }

    // Fields are read directly, not through the getters. The three booleans come first because
    // they are cheap early exits.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Also false for null. With instanceof, an instance of a subclass can compare equal.
        if (!(o instanceof InternalCardInformationVO)) {
            return false;
        }

        InternalCardInformationVO that = (InternalCardInformationVO) o;

        if (bonus != that.bonus) {
            return false;
        }
        if (domesticCredit != that.domesticCredit) {
            return false;
        }
        if (personalized != that.personalized) {
            return false;
        }
        if (bonusAccounts != null ? !bonusAccounts.equals(that.bonusAccounts) : that.bonusAccounts != null) {
            return false;
        }
        if (cardNumber != null ? !cardNumber.equals(that.cardNumber) : that.cardNumber != null) {
            return false;
        }
        if (cardTypeVO != null ? !cardTypeVO.equals(that.cardTypeVO) : that.cardTypeVO != null) {
            return false;
        }
        if (cardVO != null ? !cardVO.equals(that.cardVO) : that.cardVO != null) {
            return false;
        }
        if (changeMessage != null ? !changeMessage.equals(that.changeMessage) : that.changeMessage != null) {
            return false;
        }
        // A null list and an empty one differ here. Calling getCreditAccounts() on one side only
        // can therefore change the result.
        if (creditAccounts != null ? !creditAccounts.equals(that.creditAccounts) : that.creditAccounts != null) {
            return false;
        }
        if (creditLimit != null ? !creditLimit.equals(that.creditLimit) : that.creditLimit != null) {
            return false;
        }
        if (newCardTypeVO != null ? !newCardTypeVO.equals(that.newCardTypeVO) : that.newCardTypeVO != null) {
            return false;
        }

        return true;
    }

    // Same fields as equals, combined with factor 31; a null field adds 0 and a boolean adds 1 or
    // 0. For example, with every field null or false the hash is 0. personalized alone gives 1,
    // and domesticCredit alone gives 31. Larger products wrap around silently in int.
    @Override
    public int hashCode() {
        int result = (bonus ? 1 : 0);
        result = 31 * result + (bonusAccounts != null ? bonusAccounts.hashCode() : 0);
        result = 31 * result + (cardNumber != null ? cardNumber.hashCode() : 0);
        result = 31 * result + (cardTypeVO != null ? cardTypeVO.hashCode() : 0);
        result = 31 * result + (cardVO != null ? cardVO.hashCode() : 0);
        result = 31 * result + (changeMessage != null ? changeMessage.hashCode() : 0);
        result = 31 * result + (creditAccounts != null ? creditAccounts.hashCode() : 0);
        result = 31 * result + (creditLimit != null ? creditLimit.hashCode() : 0);
        // Order matters: moving a line changes every hash, though not equality.
        result = 31 * result + (domesticCredit ? 1 : 0);
        result = 31 * result + (newCardTypeVO != null ? newCardTypeVO.hashCode() : 0);
        result = 31 * result + (personalized ? 1 : 0);
        return result;
    }
}
