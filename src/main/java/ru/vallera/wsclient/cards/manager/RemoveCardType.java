package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is a request wrapper with sessionId first in propOrder. Adding a field requires listing it
 * there too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeCardType", propOrder = {
        "sessionId",
        "cardType"
})
public class RemoveCardType {

    protected String sessionId;
    // This is declared as the base CardTypeVO, so any subclass instance can be assigned.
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
