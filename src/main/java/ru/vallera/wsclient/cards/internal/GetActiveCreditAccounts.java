package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access: JAXB skips the accessors. The field name is the element name and must stay in step
 * with propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getActiveCreditAccounts", propOrder = {
    "cardNumber"
})
public class GetActiveCreditAccounts {

    // A null card number is left out of the request.
    protected String cardNumber;

    /**
     * Gets the value of the cardNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Sets the value of the cardNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

}
