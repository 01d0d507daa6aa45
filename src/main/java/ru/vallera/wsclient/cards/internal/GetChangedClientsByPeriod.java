package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder fixes start before finish in the XML. A bound field missing from it makes JAXB fail
 * when creating the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getChangedClientsByPeriod", propOrder = {
    "startPeriod",
    "finishPeriod"
})
public class GetChangedClientsByPeriod {

    // Written as xs:dateTime, with the calendar's timezone offset when one is defined.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startPeriod;
    // A null bound is left out of the request.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar finishPeriod;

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
