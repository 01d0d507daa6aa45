package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Класс для BonusAccountTransVO complex type.
 * 
 * <p>Фрагмент схемы, определяющий содержимое данного класса.
 * 
 * <pre>
 * &lt;complexType name="bonusAccountTransVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="advertActGUID" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="bonusAccount" type="bonusAccountVO" minOccurs="0"/>
 *         &lt;element name="bonusAccountTransId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="bonusSum" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cashNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="check" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="createDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="dateFinishAction" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="dateStartAction" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="operationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="shift" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="shop" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="transactionType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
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

    // All thirteen fields are optional reference types, so any of them may be null after
    // unmarshalling. The propOrder above sets the element order, and advertActGUID is carried as
    // an xs:long.
    protected Long advertActGUID;
    protected BonusAccountVO bonusAccount;
    // This class does not extend BaseVO, so it has no id property of its own. bonusAccountTransId
    // is its only numeric identifier.
    protected Long bonusAccountTransId;
    // bonusSum is an xs:string and passes through as text. No number format or range is checked
    // here, so parsing is left to callers.
    protected String bonusSum;
    protected String cashNumber;
    protected String check;
    // @XmlSchemaType declares this calendar as xs:dateTime, the form the schema above expects. A
    // calendar with no timezone set is written without an offset, so the receiver decides which
    // zone it means.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createDate;
    // Nothing in this class checks that dateStartAction comes before dateFinishAction. Either one
    // may also be absent.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateFinishAction;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateStartAction;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar operationDate;
    // shift, shop and cashNumber are kept as text, so no numeric range or format is enforced here.
    protected String shift;
    protected String shop;
    // transactionType is a free string rather than an enum, so any value is accepted and sent as
    // given.
    protected String transactionType;

    /**
     * Получает значение свойства advertActGUID.
     * 
     * @return
     *     возможный объект является
     *     {@link Long }
     *     
     */
    public Long getAdvertActGUID() {
        return advertActGUID;
    }

    /**
     * Устанавливает значение свойства advertActGUID.
     * 
     * @param value
     *     допустимый объект является
     *     {@link Long }
     *     
     */
    public void setAdvertActGUID(Long value) {
        this.advertActGUID = value;
    }

    /**
     * Получает значение свойства bonusAccount.
     * 
     * @return
     *     возможный объект является
     *     {@link BonusAccountVO }
     *     
     */
    public BonusAccountVO getBonusAccount() {
        // Returns the nested VO itself, so changes made through it affect this transaction record.
        return bonusAccount;
    }

    /**
     * Устанавливает значение свойства bonusAccount.
     * 
     * @param value
     *     допустимый объект является
     *     {@link BonusAccountVO }
     *     
     */
    public void setBonusAccount(BonusAccountVO value) {
        this.bonusAccount = value;
    }

    /**
     * Получает значение свойства bonusAccountTransId.
     * 
     * @return
     *     возможный объект является
     *     {@link Long }
     *     
     */
    public Long getBonusAccountTransId() {
        return bonusAccountTransId;
    }

    /**
     * Устанавливает значение свойства bonusAccountTransId.
     * 
     * @param value
     *     допустимый объект является
     *     {@link Long }
     *     
     */
    public void setBonusAccountTransId(Long value) {
        this.bonusAccountTransId = value;
    }

    /**
     * Получает значение свойства bonusSum.
     * 
     * @return
     *     возможный объект является
     *     {@link String }
     *     
     */
    public String getBonusSum() {
        return bonusSum;
    }

    /**
     * Устанавливает значение свойства bonusSum.
     * 
     * @param value
     *     допустимый объект является
     *     {@link String }
     *     
     */
    public void setBonusSum(String value) {
        this.bonusSum = value;
    }

    /**
     * Получает значение свойства cashNumber.
     * 
     * @return
     *     возможный объект является
     *     {@link String }
     *     
     */
    public String getCashNumber() {
        return cashNumber;
    }

    /**
     * Устанавливает значение свойства cashNumber.
     * 
     * @param value
     *     допустимый объект является
     *     {@link String }
     *     
     */
    public void setCashNumber(String value) {
        this.cashNumber = value;
    }

    /**
     * Получает значение свойства check.
     * 
     * @return
     *     возможный объект является
     *     {@link String }
     *     
     */
    public String getCheck() {
        return check;
    }

    /**
     * Устанавливает значение свойства check.
     * 
     * @param value
     *     допустимый объект является
     *     {@link String }
     *     
     */
    public void setCheck(String value) {
        this.check = value;
    }

    /**
     * Получает значение свойства createDate.
     * 
     * @return
     *     возможный объект является
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getCreateDate() {
        return createDate;
    }

    /**
     * Устанавливает значение свойства createDate.
     * 
     * @param value
     *     допустимый объект является
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setCreateDate(XMLGregorianCalendar value) {
        // XMLGregorianCalendar is mutable and stored by reference, so changing the passed calendar
        // later also changes this record.
        this.createDate = value;
    }

    /**
     * Получает значение свойства dateFinishAction.
     * 
     * @return
     *     возможный объект является
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDateFinishAction() {
        return dateFinishAction;
    }

    /**
     * Устанавливает значение свойства dateFinishAction.
     * 
     * @param value
     *     допустимый объект является
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDateFinishAction(XMLGregorianCalendar value) {
        this.dateFinishAction = value;
    }

    /**
     * Получает значение свойства dateStartAction.
     * 
     * @return
     *     возможный объект является
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDateStartAction() {
        return dateStartAction;
    }

    /**
     * Устанавливает значение свойства dateStartAction.
     * 
     * @param value
     *     допустимый объект является
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDateStartAction(XMLGregorianCalendar value) {
        this.dateStartAction = value;
    }

    /**
     * Получает значение свойства operationDate.
     * 
     * @return
     *     возможный объект является
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getOperationDate() {
        return operationDate;
    }

    /**
     * Устанавливает значение свойства operationDate.
     * 
     * @param value
     *     допустимый объект является
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setOperationDate(XMLGregorianCalendar value) {
        this.operationDate = value;
    }

    /**
     * Получает значение свойства shift.
     * 
     * @return
     *     возможный объект является
     *     {@link String }
     *     
     */
    public String getShift() {
        return shift;
    }

    /**
     * Устанавливает значение свойства shift.
     * 
     * @param value
     *     допустимый объект является
     *     {@link String }
     *     
     */
    public void setShift(String value) {
        this.shift = value;
    }

    /**
     * Получает значение свойства shop.
     * 
     * @return
     *     возможный объект является
     *     {@link String }
     *     
     */
    public String getShop() {
        return shop;
    }

    /**
     * Устанавливает значение свойства shop.
     * 
     * @param value
     *     допустимый объект является
     *     {@link String }
     *     
     */
    public void setShop(String value) {
        this.shop = value;
    }

    /**
     * Получает значение свойства transactionType.
     * 
     * @return
     *     возможный объект является
     *     {@link String }
     *     
     */
    public String getTransactionType() {
        return transactionType;
    }

    /**
     * Устанавливает значение свойства transactionType.
     * 
     * @param value
     *     допустимый объект является
     *     {@link String }
     *     
     */
    public void setTransactionType(String value) {
        this.transactionType = value;
    }

}
