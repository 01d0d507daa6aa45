package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addFormatResponse complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addFormatResponse", propOrder = {
    "_return"
})
public class AddFormatResponse {

    // The wire name is "return"; the leading underscore only avoids the Java keyword. This stays
    // null when the response carries no return element.
    @XmlElement(name = "return")
    protected FormatVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link FormatVO }
     *     
     */
    public FormatVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link FormatVO }
     *     
     */
    public void setReturn(FormatVO value) {
        this._return = value;
    }

}
