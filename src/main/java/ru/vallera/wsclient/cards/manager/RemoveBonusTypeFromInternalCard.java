package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is a request wrapper whose propOrder puts sessionId first, then the bonus account type,
 * then the card type. Every field must stay in the list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeBonusTypeFromInternalCard", propOrder = {
        "sessionId",
        "bonusAccountType",
        "cardType"
})
public class RemoveBonusTypeFromInternalCard {

    protected String sessionId;
    protected BonusAccountTypeVO bonusAccountType;
    // The field is declared as the base CardTypeVO, so an InternalCardsVO or PresentCardsVO can be
    // assigned. It is null when omitted.
    protected CardTypeVO cardType;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the bonusAccountType property.
     * 
     * @return
     *     possible object is
     *     {@link BonusAccountTypeVO }
     *     
     */
    public BonusAccountTypeVO getBonusAccountType() {
        return bonusAccountType;
    }

    /**
     * Sets the value of the bonusAccountType property.
     * 
     * @param value
     *     allowed object is
     *     {@link BonusAccountTypeVO }
     *     
     */
    public void setBonusAccountType(BonusAccountTypeVO value) {
        this.bonusAccountType = value;
    }

    /**
     * Gets the value of the cardType property.
     * 
     * @return
     *     possible object is
     *     {@link CardTypeVO }
     *     
     */
    public CardTypeVO getCardType() {
        return cardType;
    }

    /**
     * Sets the value of the cardType property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardTypeVO }
     *     
     */
    public void setCardType(CardTypeVO value) {
        this.cardType = value;
    }

}
