package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for serveProductsGroupCodeVO complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="serveProductsGroupCodeVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="serveProductsGroupId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serveProductsGroupCodeVO", propOrder = {
    "id",
    "serveProductsGroupId"
})
public class ServeProductsGroupCodeVO {

    // With field access JAXB binds these fields directly, in the order id then
    // serveProductsGroupId, as set by propOrder.
    protected Long id;
    // Typed as a string in the schema, so no format is enforced here; null leaves the element out.
    protected String serveProductsGroupId;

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
     * Gets the value of the serveProductsGroupId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServeProductsGroupId() {
        return serveProductsGroupId;
    }

    /**
     * Sets the value of the serveProductsGroupId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServeProductsGroupId(String value) {
        this.serveProductsGroupId = value;
    }

}
