package ru.vallera.wsclient.paymenttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addProperty complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="addProperty">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="paymentTypeId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="poperty" type="{http://www.vallera.ru/setretailx/paymenttype/register/xml/datatypes}propertyType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addProperty", propOrder = {
    "paymentTypeId",
    "poperty"
})
public class AddProperty {

    // Both elements are optional and are written in the order paymentTypeId, then poperty. The
    // name poperty must stay exactly as the service's element name, because renaming the field or
    // the propOrder entry breaks the mapping.
    protected String paymentTypeId;
    protected PropertyType poperty;

    /**
     * Gets the value of the paymentTypeId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    /**
     * Sets the value of the paymentTypeId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPaymentTypeId(String value) {
        this.paymentTypeId = value;
    }

    /**
     * Gets the value of the poperty property.
     * 
     * @return
     *     possible object is
     *     {@link PropertyType }
     *     
     */
    public PropertyType getPoperty() {
        return poperty;
    }

    /**
     * Sets the value of the poperty property.
     * 
     * @param value
     *     allowed object is
     *     {@link PropertyType }
     *     
     */
    public void setPoperty(PropertyType value) {
        this.poperty = value;
    }

}
