package ru.vallera.wsclient.cards.present.newstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the fields directly, element names equal field names, and elements go out in
 * propOrder order. Unlike ActivatePresentCard, there is no amount element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deActivatePresentCard", propOrder = {
    "cardNumber",
    "purchaseUid",
    "userName",
    "userTabNumber"
})
public class DeActivatePresentCard {

    // Every field is optional; a null one is left out of the message.
    protected String cardNumber;
    // PurchaseUid resolves to the type in this package.
    protected PurchaseUid purchaseUid;
    protected String userName;
    // userTabNumber is a Long here but a String in CardReplacement.
    protected Long userTabNumber;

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

    /**
     * Gets the value of the userName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the value of the userName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * Gets the value of the userTabNumber property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getUserTabNumber() {
        return userTabNumber;
    }

    /**
     * Sets the value of the userTabNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setUserTabNumber(Long value) {
        this.userTabNumber = value;
    }

}
