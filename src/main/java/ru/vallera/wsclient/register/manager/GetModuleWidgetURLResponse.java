package ru.vallera.wsclient.register.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getModuleWidgetURLResponse__1 complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <p>
 * 
 * <pre>
 * &lt;complexType name="getModuleWidgetURLResponse__1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="moduleDescriptorVO__1" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getModuleWidgetURLResponse__1", propOrder = { "_return" })
public class GetModuleWidgetURLResponse {

    // The field is named _return because return is a Java keyword. @XmlElement restores the wire
    // name return, while propOrder must list the Java name _return, not return. The field may be
    // null when the response has no element.
    @XmlElement(name = "return")
    protected ModuleDescriptorVO _return;

    /**
     * Gets the value of the return property.
     *
     * @return
     *     possible object is
     *     {@link ModuleDescriptorVO }
     *
     */
    public ModuleDescriptorVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value
     *     allowed object is
     *     {@link ModuleDescriptorVO }
     *
     */
    public void setReturn(ModuleDescriptorVO value) {
        this._return = value;
    }

}
