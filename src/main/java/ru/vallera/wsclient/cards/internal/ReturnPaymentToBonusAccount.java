package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for returnPaymentToBonusAccount complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * <complexType name="returnPaymentToBonusAccount">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="accountTypeCode" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         <element name="cardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="chargeSum" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         <element name="purchaseUid" type="tns:purchaseUid" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "returnPaymentToBonusAccount", propOrder = {
    "accountTypeCode",
    "cardNumber",
    "chargeSum",
    "purchaseUid"
})
public class ReturnPaymentToBonusAccount {

    // Every element is optional, so any field may be null. Nothing here checks that card, account
    // type or purchase is set before sending.
    protected Long accountTypeCode;
    protected String cardNumber;
    // Bonus sums are Double, while the credit-account requests use Long. Copying between them
    // needs an explicit conversion, and a Double cannot hold every decimal fraction exactly.
    protected Double chargeSum;
    // Written as a nested purchaseUid element. Null omits it, and the object is stored by
    // reference.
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
        this.cardNumber = value;
    }

    /**
     * Gets the value of the chargeSum property.
     * * @return
     *     possible object is
     *     {@link Double }
     */
    public Double getChargeSum() {
        return chargeSum;
    }

    /**
     * Sets the value of the chargeSum property.
     * * @param value
     *     allowed object is
     *     {@link Double }
     */
    public void setChargeSum(Double value) {
        this.chargeSum = value;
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
