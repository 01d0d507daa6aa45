package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Each field is bound as its own element in the propOrder sequence. Renaming a field changes the
 * element name on the wire, and any field added must also be added to propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "passportVO", propOrder = {
        "delivery",
        "deliveryDate",
        "passNumber",
        "passSerie"
})
public class PassportVO {

    // All four values, including deliveryDate, are plain strings with no format check. An absent
    // element leaves the field null.
    protected String delivery;
    protected String deliveryDate;
    protected String passNumber;
    protected String passSerie;

    /**
     * Gets the value of the delivery property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDelivery() {
        return delivery;
    }

    /**
     * Sets the value of the delivery property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDelivery(String value) {
        this.delivery = value;
    }

    /**
     * Gets the value of the deliveryDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * Sets the value of the deliveryDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeliveryDate(String value) {
        this.deliveryDate = value;
    }

    /**
     * Gets the value of the passNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPassNumber() {
        return passNumber;
    }

    /**
     * Sets the value of the passNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPassNumber(String value) {
        this.passNumber = value;
    }

    /**
     * Gets the value of the passSerie property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPassSerie() {
        return passSerie;
    }

    /**
     * Sets the value of the passSerie property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPassSerie(String value) {
        this.passSerie = value;
    }

}
