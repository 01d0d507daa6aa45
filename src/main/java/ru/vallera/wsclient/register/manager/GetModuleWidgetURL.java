package ru.vallera.wsclient.register.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getModuleWidgetURL__1 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="getModuleWidgetURL__1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="moduleName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getModuleWidgetURL__1", propOrder = { "moduleName" })
public class GetModuleWidgetURL {

    // This is the only element of the request. It is null when absent, and a null value is not
    // marshalled, so the wrapper element is then sent with no children. The field name must match
    // propOrder.
    protected String moduleName;

    /**
     * Gets the value of the moduleName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * Sets the value of the moduleName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setModuleName(String value) {
        this.moduleName = value;
    }

}
