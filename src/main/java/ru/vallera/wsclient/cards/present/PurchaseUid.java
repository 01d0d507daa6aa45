package ru.vallera.wsclient.cards.present;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Plain bean with no XML binding annotations. Classes in the newstub package name PurchaseUid
 * without an import, so they use the type in their own package, not this one.
 */
public class PurchaseUid {

    /**
     * The numbers are boxed, so each may be null; unboxing an unset one throws
     * NullPointerException.
     */
    protected Long cashNum;
    protected Long checkNum;
    protected XMLGregorianCalendar createDate;
    protected Long shiftNum;
    protected Long shopNum;

    /**
     * Gets the value of the cashNum property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCashNum() {
        return cashNum;
    }

    /**
     * Sets the value of the cashNum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCashNum(Long value) {
        this.cashNum = value;
    }

    /**
     * Gets the value of the checkNum property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getCheckNum() {
        return checkNum;
    }

    /**
     * Sets the value of the checkNum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setCheckNum(Long value) {
        this.checkNum = value;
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
        // Keeps the caller's calendar object itself, so later changes to it by the caller show
        // here too.
        this.createDate = value;
    }

    /**
     * Gets the value of the shiftNum property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getShiftNum() {
        return shiftNum;
    }

    /**
     * Sets the value of the shiftNum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setShiftNum(Long value) {
        this.shiftNum = value;
    }

    /**
     * Gets the value of the shopNum property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getShopNum() {
        return shopNum;
    }

    /**
     * Sets the value of the shopNum property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setShopNum(Long value) {
        this.shopNum = value;
    }

}
