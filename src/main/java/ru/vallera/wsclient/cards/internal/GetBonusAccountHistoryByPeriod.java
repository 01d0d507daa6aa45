package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for getBonusAccountHistoryByPeriod complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBonusAccountHistoryByPeriod", propOrder = {
    "startPeriod",
    "finishPeriod"
})
public class GetBonusAccountHistoryByPeriod {

    // Marshalled as xs:dateTime. The calendar's timezone, if defined, is written as an offset.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startPeriod;
    // Sent after startPeriod, as propOrder requires. Null omits the element instead of sending an
    // empty one.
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
