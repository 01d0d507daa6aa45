package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addCardRange complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCardRange", propOrder = {
    "sessionId",
    "cardRange"
})
public class AddCardRange {

    // sessionId is always the first element of this request, per propOrder.
    protected String sessionId;
    // The range's id from BaseVO is written before the range's own fields. A null range omits the
    // element, and the request then carries only sessionId.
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
