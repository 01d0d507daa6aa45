package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault detail bean. message here is the text inside the SOAP fault detail, separate from the Java
 * exception's own message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InternalCardException", propOrder = {
    "message"
})
public class InternalCardException {

    // Null when the fault detail has no message element.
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
