package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for undoUsePresentCard complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="undoUsePresentCard">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="purchaseUid" type="{http://services.processing.cards.vallera.ru/}purchaseUid" minOccurs="0"/>
 *         &lt;element name="userName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="userTabNumber" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undoUsePresentCard", propOrder = {
"cardNumber",
"purchaseUid",
"userName",
"userTabNumber"
})
public class UndoUsePresentCard
{

    // Request wrapper for the undo-use operation. All four children are optional, so unset fields
    // are simply left out of the message.
    protected String cardNumber;
    // Nested purchaseUid element. It identifies the purchase through cash, check, shift and shop
    // numbers plus a creation time, and each of these may itself be null.
    protected PurchaseUid purchaseUid;
    protected String userName;
    // Boxed so that an absent userTabNumber reads as null; a primitive long would turn it into 0.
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
