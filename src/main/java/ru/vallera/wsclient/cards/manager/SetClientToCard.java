package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is a request wrapper whose propOrder puts sessionId first, then card, then client. Every
 * field must stay in the list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setClientToCard", propOrder = {
        "sessionId",
        "card",
        "client"
})
public class SetClientToCard {

    protected String sessionId;
    protected CardVO card;
    // card and client are each null when omitted, and nothing here checks them.
    protected ClientVO client;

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
     * Gets the value of the card property.
     * 
     * @return
     *     possible object is
     *     {@link CardVO }
     *     
     */
    public CardVO getCard() {
        return card;
    }

    /**
     * Sets the value of the card property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardVO }
     *     
     */
    public void setCard(CardVO value) {
        this.card = value;
    }

    /**
     * Gets the value of the client property.
     * 
     * @return
     *     possible object is
     *     {@link ClientVO }
     *     
     */
    public ClientVO getClient() {
        return client;
    }

    /**
     * Sets the value of the client property.
     * 
     * @param value
     *     allowed object is
     *     {@link ClientVO }
     *     
     */
    public void setClient(ClientVO value) {
        this.client = value;
    }

}
