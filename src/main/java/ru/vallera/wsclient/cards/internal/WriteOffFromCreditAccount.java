package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for writeOffFromCreditAccount complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * <complexType name="writeOffFromCreditAccount">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="accountId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         <element name="writeOffSum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         <element name="purchaseUid" type="tns:purchaseUid" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "writeOffFromCreditAccount", propOrder = {
    "accountId",
    "writeOffSum",
    "purchaseUid"
})
public class WriteOffFromCreditAccount {

    // Identified by accountId, as in StornoCreditAccount, not by card number and account type
    // code.
    protected Long accountId;
    // Long, not Double as in the bonus write-off. Null omits the element instead of sending zero.
    protected Long writeOffSum;
    // Nested purchase key. Null omits it, and the object is not copied.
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
     * Gets the value of the writeOffSum property.
     * * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getWriteOffSum() {
        return writeOffSum;
    }

    /**
     * Sets the value of the writeOffSum property.
     * * @param value
     *     allowed object is
     *     {@link Long }
     */
    public void setWriteOffSum(Long value) {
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
