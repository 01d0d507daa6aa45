package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for creditAccountTransVO complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "creditAccountTransVO", propOrder = {
    "cashNumber",
    "creditAccountTransId",
    "creditAccounts",
    "operationDate",
    "operationTime",
    "operationType",
    "receiptId",
    "receiptSum",
    "remainAccount",
    "shop"
})
public class CreditAccountTransVO {

    // JAXB reads and writes these fields directly because of FIELD access, not through the
    // accessors. Each field name must match an entry in propOrder, and renaming one without
    // updating that list makes JAXB context creation fail. Elements go out in propOrder sequence,
    // not in declaration order.
    protected String cashNumber;
    // The wrapper types let every property be null. A null field is left out of the marshalled
    // XML, and an element missing from the incoming XML unmarshals as null, so check before
    // unboxing.
    protected Long creditAccountTransId;
    // Holds a single CreditAccountVO, not a collection, despite the plural name.
    protected CreditAccountVO creditAccounts;
    // Both date fields are marshalled as xs:dateTime. operationDate and operationTime are separate
    // elements, and nothing here keeps them consistent with each other.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar operationDate;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar operationTime;
    // A null operationType is omitted from the XML like any other null field.
    protected OperationType operationType;
    // receiptId, receiptSum and remainAccount are kept exactly as received, with no sign, range or
    // unit checks in this class.
    protected Long receiptId;
    protected Long receiptSum;
    protected Long remainAccount;
    protected String shop;

    /**
     * Gets the value of the cashNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCashNumber() {
        return cashNumber;
    }

    /**
     * Sets the value of the cashNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCashNumber(String value) {
        this.cashNumber = value;
    }

    /**
     * Gets the value of the creditAccountTransId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCreditAccountTransId() {
        return creditAccountTransId;
    }

    /**
     * Sets the value of the creditAccountTransId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCreditAccountTransId(Long value) {
        this.creditAccountTransId = value;
    }

    /**
     * Gets the value of the creditAccounts property.
     * 
     * @return
     *     possible object is
     *     {@link CreditAccountVO }
     *     
     */
    public CreditAccountVO getCreditAccounts() {
        return creditAccounts;
    }

    /**
     * Sets the value of the creditAccounts property.
     * 
     * @param value
     *     allowed object is
     *     {@link CreditAccountVO }
     *     
     */
    public void setCreditAccounts(CreditAccountVO value) {
        this.creditAccounts = value;
    }

    /**
     * Gets the value of the operationDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getOperationDate() {
        return operationDate;
    }

    /**
     * Sets the value of the operationDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setOperationDate(XMLGregorianCalendar value) {
        this.operationDate = value;
    }

    /**
     * Gets the value of the operationTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getOperationTime() {
        return operationTime;
    }

    /**
     * Sets the value of the operationTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setOperationTime(XMLGregorianCalendar value) {
        this.operationTime = value;
    }

    /**
     * Gets the value of the operationType property.
     * 
     * @return
     *     possible object is
     *     {@link OperationType }
     *     
     */
    public OperationType getOperationType() {
        return operationType;
    }

    /**
     * Sets the value of the operationType property.
     * 
     * @param value
     *     allowed object is
     *     {@link OperationType }
     *     
     */
    public void setOperationType(OperationType value) {
        this.operationType = value;
    }

    /**
     * Gets the value of the receiptId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getReceiptId() {
        return receiptId;
    }

    /**
     * Sets the value of the receiptId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setReceiptId(Long value) {
        this.receiptId = value;
    }

    /**
     * Gets the value of the receiptSum property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getReceiptSum() {
        return receiptSum;
    }

    /**
     * Sets the value of the receiptSum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setReceiptSum(Long value) {
        this.receiptSum = value;
    }

    /**
     * Gets the value of the remainAccount property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRemainAccount() {
        return remainAccount;
    }

    /**
     * Sets the value of the remainAccount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRemainAccount(Long value) {
        this.remainAccount = value;
    }

    /**
     * Gets the value of the shop property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getShop() {
        return shop;
    }

    /**
     * Sets the value of the shop property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setShop(String value) {
        this.shop = value;
    }

}
