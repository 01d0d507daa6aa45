package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for serveDepartmentNumberVO complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="serveDepartmentNumberVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="serveDepartmentNumber" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serveDepartmentNumberVO", propOrder = {
    "id",
    "serveDepartmentNumber"
})
public class ServeDepartmentNumberVO {

    // Both fields bind directly under field access and appear in the XML in the order id,
    // serveDepartmentNumber.
    protected Long id;
    // Long rather than long because the element is optional; null means it was not sent, which is
    // distinct from 0.
    protected Long serveDepartmentNumber;

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getId() {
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
     * Gets the value of the serveDepartmentNumber property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getServeDepartmentNumber() {
        // May return null; unboxing it to long without a check throws NullPointerException.
        return serveDepartmentNumber;
    }

    /**
     * Sets the value of the serveDepartmentNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setServeDepartmentNumber(Long value) {
        // Setting null drops the element from the marshalled XML.
        this.serveDepartmentNumber = value;
    }

}
