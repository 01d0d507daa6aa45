package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Card number goes before purchaseUid on the wire, as propOrder lists them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLowCardInformationByNumber", propOrder = {
    "cardNumber",
    "purchaseUid"
})
public class GetLowCardInformationByNumber {

    // A null card number is left out of the request.
    protected String cardNumber;
    // Nested element; when null it is omitted, so the request can carry the card number alone.
    protected PurchaseUid purchaseUid;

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

    /**
     * Gets the value of the purchaseUid property.
     * 
     * @return
     *     possible object is
     *     {@link PurchaseUid }
     *     
     */
    public PurchaseUid getPurchaseUid() {
        return purchaseUid;
    }

    /**
     * Sets the value of the purchaseUid property.
     * 
     * @param value
     *     allowed object is
     *     {@link PurchaseUid }
     *     
     */
    public void setPurchaseUid(PurchaseUid value) {
        this.purchaseUid = value;
    }

}
