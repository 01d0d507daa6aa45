package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for passportVO complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * <complexType name="passportVO">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="delivery" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         <element name="deliveryDate" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "passportVO", propOrder = {
    "delivery",
    "deliveryDate",
    "passNumber",
    "passSerie"
})
public class PassportVO {

    // Same elements in the same order as Passport, but deliveryDate here is plain text. Every
    // element is optional, and a null field is left out of the XML.
    protected String delivery;
    // Not parsed or checked as a date: any string passes through as given. Moving the value into
    // Passport's calendar field needs an explicit parse by the caller.
    protected String deliveryDate;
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
     *     {@link String }
     */
    public String getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * Sets the value of the deliveryDate property.
     * * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setDeliveryDate(String value) {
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
