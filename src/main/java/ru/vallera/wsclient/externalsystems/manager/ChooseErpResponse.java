package ru.vallera.wsclient.externalsystems.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for chooseErpResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="chooseErpResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://vallera.ru/setretailx/external/systems}erpTypeVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "chooseErpResponse", propOrder = {
    "_return"
})
public class ChooseErpResponse {

    // The field is named _return because return is a Java keyword; on the wire it is still the
    // unqualified element "return". It is null when the response carries no return element.
    @XmlElement(name = "return", namespace = "")
    protected ErpTypeVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link ErpTypeVO }
     *     
     */
    public ErpTypeVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErpTypeVO }
     *     
     */
    public void setReturn(ErpTypeVO value) {
        this._return = value;
    }

}
