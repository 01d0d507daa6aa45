package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder fixes the element sequence: card number, then start, then finish. JAXB fails when
 * creating the context if a bound field is missing here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBonusAccountHistory", propOrder = {
    "cardNumber",
    "startPeriod",
    "finishPeriod"
})
public class GetBonusAccountHistory {

    // Null leaves the card number out of the request.
    protected String cardNumber;
    // Sent as xs:dateTime; a timezone set on the calendar goes out as an offset, and one left
    // undefined sends none.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startPeriod;
    // Same binding as startPeriod. A null bound is omitted from the request rather than sent
    // empty.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar finishPeriod;

    /**
     * Gets the value of the cardNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Sets the value of the cardNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCardNumber(String value) {
        this.cardNumber = value;
    }

    /**
     * Gets the value of the startPeriod property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getStartPeriod() {
        return startPeriod;
    }

    /**
     * Sets the value of the startPeriod property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setStartPeriod(XMLGregorianCalendar value) {
        this.startPeriod = value;
    }

    /**
     * Gets the value of the finishPeriod property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getFinishPeriod() {
        return finishPeriod;
    }

    /**
     * Sets the value of the finishPeriod property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setFinishPeriod(XMLGregorianCalendar value) {
        this.finishPeriod = value;
    }

}
