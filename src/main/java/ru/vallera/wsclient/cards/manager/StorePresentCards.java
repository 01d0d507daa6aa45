package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * sessionId is written before cards. Renaming either field renames its element, and propOrder must
 * be updated to match.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "storePresentCards", propOrder = {
    "sessionId",
    "cards"
})
public class StorePresentCards {

    // Null fields are left out of the XML. Nothing here checks that they are set.
    protected String sessionId;
    protected PresentCardsVO cards;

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
     *     {@link PresentCardsVO }
     *     
     */
    public PresentCardsVO getCards() {
        return cards;
    }

    /**
     * Sets the value of the cards property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresentCardsVO }
     *     
     */
    public void setCards(PresentCardsVO value) {
        this.cards = value;
    }

}
