package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getBonusAccountBalances complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="getBonusAccountBalances">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBonusAccountBalances", propOrder = {
        "cardNumber"
})
public class GetBonusAccountBalances {

    // The element is optional, so null leaves cardNumber out of the request. Field access means
    // JAXB sets this field directly, not through the setter.
    protected String cardNumber;

    /**
     * Gets the value of the cardNumber property.
     *
     * @return
     *         possible object is
     *         {@link String }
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
        // Null is accepted here and removes the element from the output.
        this.cardNumber = value;
    }

}
