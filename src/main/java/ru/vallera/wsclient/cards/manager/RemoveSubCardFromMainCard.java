package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is a request wrapper whose propOrder puts sessionId first, then mainCard, then subCard.
 * Swapping the two card fields in the list changes the element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeSubCardFromMainCard", propOrder = {
        "sessionId",
        "mainCard",
        "subCard"
})
public class RemoveSubCardFromMainCard {

    protected String sessionId;
    // Both cards share the CardVO type, so only the field names tell main from sub. Nothing here
    // checks that they differ or are non-null.
    protected CardVO mainCard;
    protected CardVO subCard;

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
     * Gets the value of the mainCard property.
     * 
     * @return
     *     possible object is
     *     {@link CardVO }
     *     
     */
    public CardVO getMainCard() {
        return mainCard;
    }

    /**
     * Sets the value of the mainCard property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardVO }
     *     
     */
    public void setMainCard(CardVO value) {
        this.mainCard = value;
    }

    /**
     * Gets the value of the subCard property.
     * 
     * @return
     *     possible object is
     *     {@link CardVO }
     *     
     */
    public CardVO getSubCard() {
        return subCard;
    }

    /**
     * Sets the value of the subCard property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardVO }
     *     
     */
    public void setSubCard(CardVO value) {
        this.subCard = value;
    }

}
