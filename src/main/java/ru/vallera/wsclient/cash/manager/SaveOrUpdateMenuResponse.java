package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for saveOrUpdateMenuResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="saveOrUpdateMenuResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="menuVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "saveOrUpdateMenuResponse", propOrder = {
    "_return"
})
public class SaveOrUpdateMenuResponse {

    // The element is named "return", a Java keyword, so the field is called _return and this
    // annotation maps it back. propOrder lists the Java field name, not the element name.
    @XmlElement(name = "return")
    protected MenuVO _return;

    /**
     * Gets the value of the return property.
     *
     * @return
     *     possible object is
     *     {@link MenuVO }
     *     
     */
    public MenuVO getReturn() {
        // Null when the response had no return element.
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value
     *     allowed object is
     *     {@link MenuVO }
     *     
     */
    public void setReturn(MenuVO value) {
        this._return = value;
    }

}
