package ru.vallera.wsclient.paymenttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for localized-payment-typeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="localized-payment-typeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="bank-details-required" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="localized-name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "localized-payment-typeType", namespace = "http://www.vallera.ru/setretailx/paymenttype/register/xml/datatypes", propOrder = {
    "bankDetailsRequired",
    "localizedName"
})
public class LocalizedPaymentTypeType {

    // Optional element, and a null value leaves it out. isBankDetailsRequired returns null for a
    // missing element, so check for null before unboxing it.
    @XmlElement(name = "bank-details-required")
    protected Boolean bankDetailsRequired;
    // Marked required because the schema gives localized-name no minOccurs 0. The setter still
    // accepts null.
    @XmlElement(name = "localized-name", required = true)
    protected String localizedName;
    // id is an attribute, while the other two values are elements written in the order
    // bank-details-required, then localized-name. The hyphenated XML names need explicit name
    // values, because Java fields cannot contain hyphens.
    @XmlAttribute
    protected String id;

    /**
     * Gets the value of the bankDetailsRequired property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isBankDetailsRequired() {
        return bankDetailsRequired;
    }

    /**
     * Sets the value of the bankDetailsRequired property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setBankDetailsRequired(Boolean value) {
        this.bankDetailsRequired = value;
    }

    /**
     * Gets the value of the localizedName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocalizedName() {
        return localizedName;
    }

    /**
     * Sets the value of the localizedName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocalizedName(String value) {
        this.localizedName = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
