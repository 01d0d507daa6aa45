package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is a request wrapper with sessionId first in propOrder. Adding a field requires listing it
 * there too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeCardRange", propOrder = {
        "sessionId",
        "cardRange"
})
public class RemoveCardRange {

    protected String sessionId;
    // cardRange is null when the element is absent.
    protected CardRangeVO cardRange;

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
     * Gets the value of the cardRange property.
     * 
     * @return
     *     possible object is
     *     {@link CardRangeVO }
     *     
     */
    public CardRangeVO getCardRange() {
        return cardRange;
    }

    /**
     * Sets the value of the cardRange property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardRangeVO }
     *     
     */
    public void setCardRange(CardRangeVO value) {
        this.cardRange = value;
    }

}
