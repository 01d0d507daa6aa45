package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for purchaseUid complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="purchaseUid">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cashNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="checkNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="createDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="shiftNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="shopNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "purchaseUid", propOrder = {
"cashNum",
"checkNum",
"createDate",
"shiftNum",
"shopNum"
})
public class PurchaseUid
{

    // Every element is optional, so each number is a boxed Long and an absent element reads back
    // as null, never 0. FIELD access binds these fields directly, and propOrder fixes their order
    // on the wire. Renaming a field renames its XML element.
    protected Long cashNum;
    protected Long checkNum;
    // Bound as xsd:dateTime. The XMLGregorianCalendar carries whatever time-zone offset was sent,
    // or none.
    @XmlSchemaType(name = "dateTime")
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
        // Passing null leaves cashNum out of the marshalled XML rather than sending an empty
        // element. The same holds for every setter here.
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
