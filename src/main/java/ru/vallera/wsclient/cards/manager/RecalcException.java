package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the fault bean carried by RecalcException_Exception. Its type name matches the fault
 * name declared there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecalcException", propOrder = {
        "message"
})
public class RecalcException {

    // message is null when the fault omits it.
    protected String message;

    /**
     * Gets the value of the message property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessage(String value) {
        this.message = value;
    }

}
