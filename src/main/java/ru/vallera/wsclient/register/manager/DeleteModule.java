package ru.vallera.wsclient.register.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for deleteModule__1 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="deleteModule__1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="deleteModuleName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteModule__1", propOrder = { "deleteModuleName" })
public class DeleteModule {

    // With FIELD access JAXB reads and writes this field directly, so the field name must stay
    // equal to its propOrder entry. Renaming one without the other makes JAXB context creation
    // fail. The field is null when the element is absent (minOccurs=0).
    protected String deleteModuleName;

    /**
     * Gets the value of the deleteModuleName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getDeleteModuleName() {
        return deleteModuleName;
    }

    /**
     * Sets the value of the deleteModuleName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setDeleteModuleName(String value) {
        this.deleteModuleName = value;
    }

}
