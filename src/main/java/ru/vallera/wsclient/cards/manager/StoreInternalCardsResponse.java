package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "storeInternalCardsResponse", propOrder = {
    "_return"
})
public class StoreInternalCardsResponse {

    // Bound to the element named return. A response without that element leaves the field null,
    // not an empty object.
    @XmlElement(name = "return")
    protected InternalCardsVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link InternalCardsVO }
     *     
     */
    public InternalCardsVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link InternalCardsVO }
     *     
     */
    public void setReturn(InternalCardsVO value) {
        this._return = value;
    }

}
