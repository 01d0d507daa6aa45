package ru.vallera.wsclient.operday.checkmanager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for fullDocumentDescription complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="fullDocumentDescription">
 *   &lt;complexContent>
 *     &lt;extension base="{http://check.flexendpoints.gui.operday.vallera.ru/}documentDescription">
 *       &lt;sequence>
 *         &lt;element name="cashNum" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="date" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="shopIndex" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fullDocumentDescription", propOrder = {
    "cashNum",
    "date",
    "shopIndex"
})
public class FullDocumentDescription
    extends DocumentDescription
{

    // These elements follow the inherited docNum and shiftNum, in the order cashNum, date,
    // shopIndex. All are nullable wrappers, so absent elements read as null.
    protected Long cashNum;
    // Written as xs:dateTime. The XMLGregorianCalendar carries its own timezone field, and an
    // undefined timezone is written with no offset.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar date;
    protected Long shopIndex;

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
     * Gets the value of the date property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDate() {
        return date;
    }

    /**
     * Sets the value of the date property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    /**
     * Gets the value of the shopIndex property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getShopIndex() {
        return shopIndex;
    }

    /**
     * Sets the value of the shopIndex property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setShopIndex(Long value) {
        this.shopIndex = value;
    }

}
