package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setExpirationDateResponse", propOrder = {
    "_return"
})
public class SetExpirationDateResponse {

    // The field can't be named return because that is a Java keyword. The element keeps that name,
    // while propOrder uses _return.
    @XmlElement(name = "return")
    protected CardVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link CardVO }
     *     
     */
    public CardVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardVO }
     *     
     */
    public void setReturn(CardVO value) {
        this._return = value;
    }

}
