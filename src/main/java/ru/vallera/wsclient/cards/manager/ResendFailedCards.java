package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is a request wrapper with sessionId first in propOrder. Adding a field requires listing it
 * there too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resendFailedCards", propOrder = {
        "sessionId",
        "cashNumber"
})
public class ResendFailedCards {

    protected String sessionId;
    // cashNumber is an Integer wrapper and is null when the element is omitted.
    protected Integer cashNumber;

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
     * Gets the value of the cashNumber property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getCashNumber() {
        return cashNumber;
    }

    /**
     * Sets the value of the cashNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setCashNumber(Integer value) {
        this.cashNumber = value;
    }

}
