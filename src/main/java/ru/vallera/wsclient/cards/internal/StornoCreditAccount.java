package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for stornoCreditAccount complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * <complexType name="stornoCreditAccount">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="accountId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         <element name="chargeSum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         <element name="purchaseUid" type="tns:purchaseUid" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stornoCreditAccount", propOrder = {
    "accountId",
    "chargeSum",
    "purchaseUid"
})
public class StornoCreditAccount {

    // Credit-account requests name the account by accountId. Bonus-account requests instead use a
    // card number plus an account type code.
    protected Long accountId;
    // Long, unlike the Double sums of the bonus requests. Null omits the element rather than
    // sending zero.
    protected Long chargeSum;
    // Nested purchase key. Null leaves it out, and the object is kept by reference.
    protected PurchaseUid purchaseUid;

    /**
     * Gets the value of the accountId property.
     * * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getAccountId() {
        return accountId;
    }

    /**
     * Sets the value of the accountId property.
     * * @param value
     *     allowed object is
     *     {@link Long }
     */
    public void setAccountId(Long value) {
        this.accountId = value;
    }

    /**
     * Gets the value of the chargeSum property.
     * * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getChargeSum() {
        return chargeSum;
    }

    /**
     * Sets the value of the chargeSum property.
     * * @param value
     *     allowed object is
     *     {@link Long }
     */
    public void setChargeSum(Long value) {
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
