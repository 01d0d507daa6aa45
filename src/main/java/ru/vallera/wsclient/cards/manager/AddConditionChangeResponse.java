package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addConditionChangeResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addConditionChangeResponse", propOrder = {
    "_return"
})
public class AddConditionChangeResponse {

    // The field _return maps to the element "return" because the keyword cannot be a Java
    // identifier. An answer without that element leaves getReturn null.
    @XmlElement(name = "return")
    protected ConditionChangeVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link ConditionChangeVO }
     *     
     */
    public ConditionChangeVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConditionChangeVO }
     *     
     */
    public void setReturn(ConditionChangeVO value) {
        this._return = value;
    }

}
