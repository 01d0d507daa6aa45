package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for passport complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * <complexType name="passport">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="delivery" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="deliveryDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         <element name="passNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="passSerie" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "passport", propOrder = {
    "delivery",
    "deliveryDate",
    "passNumber",
    "passSerie"
})
public class Passport {

    // Fields are bound directly, not through the getters. Each field name is its XML element name
    // and must also appear in propOrder. Renaming one without the other makes building the JAXB
    // context fail.
    protected String delivery;
    // Written as xs:dateTime. A null calendar leaves the element out, and an absent element reads
    // back as null.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar deliveryDate;
    protected String passNumber;
    protected String passSerie;

    /**
     * Gets the value of the delivery property.
     * * @return
     *     possible object is
     *     {@link String }
     */
    public String getDelivery() {
        return delivery;
    }

    /**
     * Sets the value of the delivery property.
     * * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setDelivery(String value) {
        this.delivery = value;
    }

    /**
     * Gets the value of the deliveryDate property.
     * * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getDeliveryDate() {
        // Returns the stored calendar itself, not a copy, so changing it changes this passport
        // too.
        return deliveryDate;
    }

    /**
     * Sets the value of the deliveryDate property.
     * * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     */
    public void setDeliveryDate(XMLGregorianCalendar value) {
        this.deliveryDate = value;
    }

    /**
     * Gets the value of the passNumber property.
     * * @return
     *     possible object is
     *     {@link String }
     */
    public String getPassNumber() {
        return passNumber;
    }

    /**
     * Sets the value of the passNumber property.
     * * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setPassNumber(String value) {
        // Null is accepted and simply omits the element when marshalling.
        this.passNumber = value;
    }

    /**
     * Gets the value of the passSerie property.
     * * @return
     *     possible object is
     *     {@link String }
     */
    public String getPassSerie() {
        return passSerie;
    }

    /**
     * Sets the value of the passSerie property.
     * * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setPassSerie(String value) {
        this.passSerie = value;
    }

}
