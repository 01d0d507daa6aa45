package ru.vallera.wsclient.cards.present.newstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for undoUsePresentCard complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="undoUsePresentCard"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="cardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="purchaseUid" type="{http://services.processing.cards.vallera.ru/}purchaseUid" minOccurs="0"/&gt;
 *         &lt;element name="userName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="userTabNumber" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undoUsePresentCard", propOrder = {
    "cardNumber",
    "purchaseUid",
    "userName",
    "userTabNumber"
})
public class UndoUsePresentCard {

    // Request wrapper for undoUsePresentCard. Field names and types must match the operation's
    // @WebParam names and Java types.
    protected String cardNumber;
    // propOrder fixes the element order on the wire. Add new fields both here and in propOrder.
    protected PurchaseUid purchaseUid;
    protected String userName;
    // A Long, matching the interface. A null value omits the element from the request.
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
