package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for writeOffBlockedFromBonusAccount complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * <complexType name="writeOffBlockedFromBonusAccount">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="accountTypeCode" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         <element name="cardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="writeOffSum" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         <element name="purchaseUid" type="tns:purchaseUid" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "writeOffBlockedFromBonusAccount", propOrder = {
    "accountTypeCode",
    "cardNumber",
    "writeOffSum",
    "purchaseUid"
})
public class WriteOffBlockedFromBonusAccount {

    // Same fields and order as WriteOffFromBonusAccount, but a separate XML type. A change to one
    // class is not reflected in the other.
    protected Long accountTypeCode;
    protected String cardNumber;
    // Double, like the other bonus-account sums. Null omits the element rather than sending zero.
    protected Double writeOffSum;
    // Links the write-off to a purchase. Null omits the element, and the object is held by
    // reference, not copied.
    protected PurchaseUid purchaseUid;

    /**
     * Gets the value of the accountTypeCode property.
     * * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getAccountTypeCode() {
        return accountTypeCode;
    }

    /**
     * Sets the value of the accountTypeCode property.
     * * @param value
     *     allowed object is
     *     {@link Long }
     */
    public void setAccountTypeCode(Long value) {
        this.accountTypeCode = value;
    }

    /**
     * Gets the value of the cardNumber property.
     * * @return
     *     possible object is
     *     {@link String }
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Sets the value of the cardNumber property.
     * * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setCardNumber(String value) {
        // Stored unchanged. Any string, including an empty one, is sent as given.
        this.cardNumber = value;
    }

    /**
     * Gets the value of the writeOffSum property.
     * * @return
     *     possible object is
     *     {@link Double }
     */
    public Double getWriteOffSum() {
        return writeOffSum;
    }

    /**
     * Sets the value of the writeOffSum property.
     * * @param value
     *     allowed object is
     *     {@link Double }
     */
    public void setWriteOffSum(Double value) {
        this.writeOffSum = value;
    }

    /**
     * Gets the value of the purchaseUid property.
     * * @return
     *     possible object is
     *     {@link PurchaseUid }
     */
    public PurchaseUid getPurchaseUid() {
        return purchaseUid;
    }

    /**
     * Sets the value of the purchaseUid property.
     * * @param value
     *     allowed object is
     *     {@link PurchaseUid }
     */
    public void setPurchaseUid(PurchaseUid value) {
        this.purchaseUid = value;
    }

}
