package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for paymentTypeIdVO complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="paymentTypeIdVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="paymentTypeId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paymentTypeIdVO", propOrder = {
    "id",
    "paymentTypeId"
})
public class PaymentTypeIdVO {

    // With field access JAXB reads and writes these fields directly, so renaming one changes the
    // XML element name and must be matched in propOrder.
    protected Long id;
    // Both elements are optional in the schema; null means the element is left out, and a missing
    // element reads back as null.
    protected String paymentTypeId;

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getId() {
        // Returns null when the id element was absent; unboxing it without a check throws
        // NullPointerException.
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setId(Long value) {
        this.id = value;
    }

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

}
