package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "storePresentCardsResponse", propOrder = {
    "_return"
})
public class StorePresentCardsResponse {

    // Maps the element named return. A missing element leaves the field null rather than an empty
    // object.
    @XmlElement(name = "return")
    protected PresentCardsVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link PresentCardsVO }
     *     
     */
    public PresentCardsVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresentCardsVO }
     *     
     */
    public void setReturn(PresentCardsVO value) {
        this._return = value;
    }

}
