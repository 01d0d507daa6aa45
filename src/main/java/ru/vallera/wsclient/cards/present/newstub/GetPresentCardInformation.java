package ru.vallera.wsclient.cards.present.newstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The request carries only the card number. FIELD access binds it directly as the element
 * "cardNumber", which is left out if null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPresentCardInformation", propOrder = {
    "cardNumber"
})
public class GetPresentCardInformation {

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
