package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for bonusAccountTransVO complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bonusAccountTransVO", propOrder = {
    "advertActGUID",
    "bonusAccount",
    "bonusAccountTransId",
    "bonusSum",
    "cashNumber",
    "check",
    "createDate",
    "dateFinishAction",
    "dateStartAction",
    "operationDate",
    "shift",
    "shop",
    "transactionType"
})
public class BonusAccountTransVO {

    // This class does not extend BaseVO, so it has no inherited id element. Elements follow
    // propOrder, which lists the fields alphabetically. A new field must be listed there, or JAXB
    // rejects the class when the context is built. A null Long such as this one is omitted.
    protected Long advertActGUID;
    // Holds the full account, whose bonusAccountsTypeVO may in turn hold a bonusList. A chain that
    // loops back to an object already being written fails with a cycle error at marshal time.
    protected BonusAccountVO bonusAccount;
    protected Long bonusAccountTransId;
    // Kept as received text, with no numeric parsing, scale or sign check, so comparing two sums
    // as strings does not compare amounts. For example, "10.5".compareTo("9") is negative although
    // 10.5 is larger.
    protected String bonusSum;
    // cashNumber, check, shift and shop are strings too, so leading zeros survive unchanged.
    // Nothing in this class converts them to numbers.
    protected String cashNumber;
    protected String check;
    // All four date fields are written as xs:dateTime. A value read without a time zone keeps the
    // zone undefined, and toGregorianCalendar then falls back to the JVM default zone.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createDate;
    // dateStartAction and dateFinishAction are stored independently. Nothing here checks that the
    // start comes before the finish.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateFinishAction;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateStartAction;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar operationDate;
    protected String shift;
    protected String shop;
    // A plain string rather than an enum, so any value passes through and no
    // IllegalArgumentException can come from this field.
    protected String transactionType;

    /**
     * Gets the value of the advertActGUID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getAdvertActGUID() {
        return advertActGUID;
    }

    /**
     * Sets the value of the advertActGUID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setAdvertActGUID(Long value) {
        this.advertActGUID = value;
    }

    /**
     * Gets the value of the bonusAccount property.
     * 
     * @return
     *     possible object is
     *     {@link BonusAccountVO }
     *     
     */
    public BonusAccountVO getBonusAccount() {
        return bonusAccount;
    }

    /**
     * Sets the value of the bonusAccount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BonusAccountVO }
     *     
     */
    public void setBonusAccount(BonusAccountVO value) {
        this.bonusAccount = value;
    }

    /**
     * Gets the value of the bonusAccountTransId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getBonusAccountTransId() {
        return bonusAccountTransId;
    }

    /**
     * Sets the value of the bonusAccountTransId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setBonusAccountTransId(Long value) {
        this.bonusAccountTransId = value;
    }

    /**
     * Gets the value of the bonusSum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBonusSum() {
        return bonusSum;
    }

    /**
     * Sets the value of the bonusSum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBonusSum(String value) {
        this.bonusSum = value;
    }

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
     * Gets the value of the check property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCheck() {
        return check;
    }

    /**
     * Sets the value of the check property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCheck(String value) {
        this.check = value;
    }

    /**
     * Gets the value of the createDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getCreateDate() {
        // Returns the held calendar, not a copy. Calling a setter such as setHour on the result
        // changes this transaction's createDate.
        return createDate;
    }

    /**
     * Sets the value of the createDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setCreateDate(XMLGregorianCalendar value) {
        this.createDate = value;
    }

    /**
     * Gets the value of the dateFinishAction property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDateFinishAction() {
        return dateFinishAction;
    }

    /**
     * Sets the value of the dateFinishAction property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDateFinishAction(XMLGregorianCalendar value) {
        this.dateFinishAction = value;
    }

    /**
     * Gets the value of the dateStartAction property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDateStartAction() {
        return dateStartAction;
    }

    /**
     * Sets the value of the dateStartAction property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDateStartAction(XMLGregorianCalendar value) {
        this.dateStartAction = value;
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
     * Gets the value of the shift property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getShift() {
        return shift;
    }

    /**
     * Sets the value of the shift property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setShift(String value) {
        this.shift = value;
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

    /**
     * Gets the value of the transactionType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransactionType() {
        return transactionType;
    }

    /**
     * Sets the value of the transactionType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransactionType(String value) {
        this.transactionType = value;
    }

}
