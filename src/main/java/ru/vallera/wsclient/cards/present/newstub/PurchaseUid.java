package ru.vallera.wsclient.cards.present.newstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for purchaseUid complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="purchaseUid"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="cashNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *         &lt;element name="checkNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *         &lt;element name="createDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/&gt;
 *         &lt;element name="shiftNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *         &lt;element name="shopNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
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

    // Every field is a wrapper type, so null leaves that element out of the XML, as minOccurs="0"
    // allows.
    protected Long cashNum;
    protected Long checkNum;
    // Marshalled as an xsd:dateTime. Field access means JAXB reads the fields directly rather than
    // the getters.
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
        // Returns the stored calendar itself, so changes made by the caller also change this
        // purchaseUid.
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
