package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for unlockingAmmountFromBonusAccount complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * <complexType name="unlockingAmmountFromBonusAccount">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="accountTypeCode" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         <element name="cardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="writeOffSum" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "unlockingAmmountFromBonusAccount", propOrder = {
    "accountTypeCode",
    "cardNumber",
    "writeOffSum"
})
public class UnlockingAmmountFromBonusAccount {

    // Same account key and sum as the bonus write-off requests, but with no purchaseUid, so this
    // request is not tied to a purchase.
    protected Long accountTypeCode;
    protected String cardNumber;
    // Double. Null omits the element, and a zero or negative sum is not rejected here.
    protected Double writeOffSum;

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
        // Stored as given. No format or length check is made on the card number.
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

}
