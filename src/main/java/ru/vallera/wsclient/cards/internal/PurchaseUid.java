package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for purchaseUid complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * <complexType name="purchaseUid">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="cashNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         <element name="checkNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         <element name="createDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         <element name="shiftNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         <element name="shopNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "purchaseUid", propOrder = {
    "cashNum",
    "checkNum",
    "createDate",
    "shiftNum",
    "shopNum"
})
public class PurchaseUid {

    // Wrapper Longs rather than primitives, so each optional element can be absent. Null means the
    // element is not written, and a missing element reads back as null, not 0. Unboxing a getter
    // result without a null check throws NullPointerException.
    protected Long cashNum;
    protected Long checkNum;
    // Bound to xs:dateTime. The setter stores and the getter returns the same calendar object,
    // with no copy.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar createDate;
    // Element order on the wire follows propOrder: cashNum, checkNum, createDate, shiftNum,
    // shopNum. Adding a field means adding its name there too.
    protected Long shiftNum;
    protected Long shopNum;

    /**
     * Gets the value of the cashNum property.
     * * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getCashNum() {
        return cashNum;
    }

    /**
     * Sets the value of the cashNum property.
     * * @param value
     *     allowed object is
     *     {@link Long }
     */
    public void setCashNum(Long value) {
        this.cashNum = value;
    }

    /**
     * Gets the value of the checkNum property.
     * * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getCheckNum() {
        return checkNum;
    }

    /**
     * Sets the value of the checkNum property.
     * * @param value
     *     allowed object is
     *     {@link Long }
     */
    public void setCheckNum(Long value) {
        this.checkNum = value;
    }

    /**
     * Gets the value of the createDate property.
     * * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getCreateDate() {
        return createDate;
    }

    /**
     * Sets the value of the createDate property.
     * * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     */
    public void setCreateDate(XMLGregorianCalendar value) {
        this.createDate = value;
    }

    /**
     * Gets the value of the shiftNum property.
     * * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getShiftNum() {
        return shiftNum;
    }

    /**
     * Sets the value of the shiftNum property.
     * * @param value
     *     allowed object is
     *     {@link Long }
     */
    public void setShiftNum(Long value) {
        this.shiftNum = value;
    }

    /**
     * Gets the value of the shopNum property.
     * * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getShopNum() {
        return shopNum;
    }

    /**
     * Sets the value of the shopNum property.
     * * @param value
     *     allowed object is
     *     {@link Long }
     */
    public void setShopNum(Long value) {
        this.shopNum = value;
    }

}
