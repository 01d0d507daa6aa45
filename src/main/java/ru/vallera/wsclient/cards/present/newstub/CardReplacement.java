package ru.vallera.wsclient.cards.present.newstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the fields directly, with element names equal to field names. propOrder puts
 * the old card number ahead of the new one; every bound field must be listed, or building the
 * JAXBContext fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cardReplacement", propOrder = {
    "cardNumberOld",
    "cardNumberNew",
    "purchaseUid",
    "userName",
    "userTabNumber"
})
public class CardReplacement {

    // Both card numbers are optional elements; a null one is left out of the message.
    protected String cardNumberOld;
    protected String cardNumberNew;
    protected PurchaseUid purchaseUid;
    protected String userName;
    // userTabNumber is a String here, while ActivatePresentCard, DeActivatePresentCard and
    // PaymentPresentCard carry it as a Long; a Long taken from those must be converted before it
    // is set.
    protected String userTabNumber;

    /**
     * Gets the value of the cardNumberOld property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardNumberOld() {
        return cardNumberOld;
    }

    /**
     * Sets the value of the cardNumberOld property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardNumberOld(String value) {
        this.cardNumberOld = value;
    }

    /**
     * Gets the value of the cardNumberNew property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardNumberNew() {
        return cardNumberNew;
    }

    /**
     * Sets the value of the cardNumberNew property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardNumberNew(String value) {
        this.cardNumberNew = value;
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
     *     {@link String }
     *     
     */
    public String getUserTabNumber() {
        return userTabNumber;
    }

    /**
     * Sets the value of the userTabNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUserTabNumber(String value) {
        this.userTabNumber = value;
    }

}
