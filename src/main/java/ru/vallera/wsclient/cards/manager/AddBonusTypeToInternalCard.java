package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addBonusTypeToInternalCard complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addBonusTypeToInternalCard", propOrder = {
    "sessionId",
    "bonusAccountType",
    "cardType"
})
public class AddBonusTypeToInternalCard {

    // Element order follows propOrder: sessionId, bonusAccountType, cardType. Reordering that list
    // changes the request XML, not just the Java layout.
    protected String sessionId;
    // The whole type object is sent, including its bonusList. If an account in that list points
    // back to this same type object, marshalling fails with a cycle error.
    protected BonusAccountTypeVO bonusAccountType;
    // Null leaves the cardType element out.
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
