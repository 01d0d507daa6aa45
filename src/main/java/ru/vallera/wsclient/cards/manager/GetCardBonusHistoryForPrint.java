package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCardBonusHistoryForPrint complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCardBonusHistoryForPrint", propOrder = {
    "sessionId",
    "card",
    "period"
})
public class GetCardBonusHistoryForPrint {

    // Same fields and order as GetCardBonusHistory, but bound to a separate XML type name, so one
    // cannot stand in for the other on the wire.
    protected String sessionId;
    protected CardVO card;
    // The period is passed through without checks, and if it is null the element is omitted.
    protected TimestampPeriod period;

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
     * Gets the value of the period property.
     * 
     * @return
     *     possible object is
     *     {@link TimestampPeriod }
     *     
     */
    public TimestampPeriod getPeriod() {
        return period;
    }

    /**
     * Sets the value of the period property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimestampPeriod }
     *     
     */
    public void setPeriod(TimestampPeriod value) {
        this.period = value;
    }

}
