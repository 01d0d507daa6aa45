package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addClientAndSetToCard complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addClientAndSetToCard", propOrder = {
    "sessionId",
    "card",
    "client"
})
public class AddClientAndSetToCard {

    // Elements go out as sessionId, card, client, in that order. Any field added here must also be
    // added to propOrder.
    protected String sessionId;
    // Both card and client are plain references. Either one left null is simply omitted from the
    // request XML.
    protected CardVO card;
    // The client's id comes from BaseVO and is written before its other elements.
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
