package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for getLoyTransactionByNumber complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="getLoyTransactionByNumber">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="checkNumber" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="shiftNumber" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="cashNumber" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="shopNumber" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="saleDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLoyTransactionByNumber", propOrder = {
        "checkNumber",
        "shiftNumber",
        "cashNumber",
        "shopNumber",
        "saleDate"
})
public class GetLoyTransactionByNumber {

    // Elements are written in propOrder order: checkNumber, shiftNumber, cashNumber, shopNumber,
    // saleDate. A field rename needs the same change there. Every field is a wrapper, so null
    // leaves its element out of the request.
    protected Long checkNumber;
    protected Long shiftNumber;
    protected Long cashNumber;
    protected Long shopNumber;
    // This is marshalled in xs:dateTime form. Calendar fields left undefined, such as the
    // timezone, are not written.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar saleDate;

    /**
     * Gets the value of the checkNumber property.
     *
     * @return
     *         possible object is
     *         {@link Long }
     *
     */
    public Long getCheckNumber() {
        // Returns null when the element was absent. Unboxing that null into a long throws
        // NullPointerException.
        return checkNumber;
    }

    /**
     * Sets the value of the checkNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setCheckNumber(Long value) {
        this.checkNumber = value;
    }

    /**
     * Gets the value of the shiftNumber property.
     *
     * @return
     *         possible object is
     *         {@link Long }
     *
     */
    public Long getShiftNumber() {
        return shiftNumber;
    }

    /**
     * Sets the value of the shiftNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setShiftNumber(Long value) {
        this.shiftNumber = value;
    }

    /**
     * Gets the value of the cashNumber property.
     *
     * @return
     *         possible object is
     *         {@link Long }
     *
     */
    public Long getCashNumber() {
        return cashNumber;
    }

    /**
     * Sets the value of the cashNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setCashNumber(Long value) {
        this.cashNumber = value;
    }

    /**
     * Gets the value of the shopNumber property.
     *
     * @return
     *         possible object is
     *         {@link Long }
     *
     */
    public Long getShopNumber() {
        return shopNumber;
    }

    /**
     * Sets the value of the shopNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setShopNumber(Long value) {
        this.shopNumber = value;
    }

    /**
     * Gets the value of the saleDate property.
     *
     * @return
     *         possible object is
     *         {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getSaleDate() {
        return saleDate;
    }

    /**
     * Sets the value of the saleDate property.
     *
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *
     */
    public void setSaleDate(XMLGregorianCalendar value) {
        // Null removes saleDate from the request.
        this.saleDate = value;
    }

}
