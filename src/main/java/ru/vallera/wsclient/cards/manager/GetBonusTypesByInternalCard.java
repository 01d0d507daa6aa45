package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getBonusTypesByInternalCard complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBonusTypesByInternalCard", propOrder = {
    "sessionId",
    "cardType"
})
public class GetBonusTypesByInternalCard {

    // This request takes a CardTypeVO, not a CardVO like the card-based requests. Fields are
    // written sessionId first, and a null field is omitted.
    protected String sessionId;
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
