package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setPersonalLimitResponse", propOrder = {
    "_return"
})
public class SetPersonalLimitResponse {

    // The XML element is named return. The underscore is there only because return is a Java
    // keyword.
    @XmlElement(name = "return")
    protected CreditAccountVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link CreditAccountVO }
     *     
     */
    public CreditAccountVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link CreditAccountVO }
     *     
     */
    public void setReturn(CreditAccountVO value) {
        this._return = value;
    }

}
