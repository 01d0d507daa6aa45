package ru.vallera.wsclient.cards.present.newstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the fields directly, so the getters and setters play no
 * part in marshalling and each element is named after its field. Elements go out in propOrder
 * order; every bound field must be listed there, or building the JAXBContext fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "activatePresentCard", propOrder = {
    "cardNumber",
    "purchaseUid",
    "amount",
    "userName",
    "userTabNumber"
})
public class ActivatePresentCard {

    // No field carries @XmlElement, so every element is optional and a null field is left out of
    // the message.
    protected String cardNumber;
    protected PurchaseUid purchaseUid;
    protected Long amount;
    protected String userName;
    // userTabNumber is a Long here, unlike CardReplacement, where it is a String.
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
     * Gets the value of the amount property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getAmount() {
        return amount;
    }

    /**
     * Sets the value of the amount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setAmount(Long value) {
        this.amount = value;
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
