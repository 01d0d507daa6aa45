package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for writeOffFromBonusAccount complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * <complexType name="writeOffFromBonusAccount">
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
@XmlType(name = "writeOffFromBonusAccount", propOrder = {
    "accountTypeCode",
    "cardNumber",
    "writeOffSum",
    "purchaseUid"
})
public class WriteOffFromBonusAccount {

    // Every element is optional: any field may be null and is then left out of the request. Field
    // names double as element names.
    protected Long accountTypeCode;
    protected String cardNumber;
    // Double sum. Copying it into a Long credit request needs an explicit conversion.
    protected Double writeOffSum;
    // Optional nested purchase key. Setter and getter share the same object.
    protected PurchaseUid purchaseUid;

    /**
     * Gets the value of the accountTypeCode property.
     * * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getAccountTypeCode() {
        // May be null when the element was absent. Unboxing it to long throws.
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
