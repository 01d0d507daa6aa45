package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * sessionId goes out first, then cards. The names in propOrder must match the field names exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "storeInternalCards", propOrder = {
    "sessionId",
    "cards"
})
public class StoreInternalCards {

    // A null field is omitted from the XML rather than sent empty.
    protected String sessionId;
    protected InternalCardsVO cards;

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
     * Gets the value of the cards property.
     * 
     * @return
     *     possible object is
     *     {@link InternalCardsVO }
     *     
     */
    public InternalCardsVO getCards() {
        return cards;
    }

    /**
     * Sets the value of the cards property.
     * 
     * @param value
     *     allowed object is
     *     {@link InternalCardsVO }
     *     
     */
    public void setCards(InternalCardsVO value) {
        this.cards = value;
    }

}
