package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCardStatusResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCardStatusResponse", propOrder = {
    "_return"
})
public class GetCardStatusResponse {

    // A single CardStatusResponce value rather than a list, so it has a setter and no lazy
    // creation.
    @XmlElement(name = "return")
    protected CardStatusResponce _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link CardStatusResponce }
     *     
     */
    public CardStatusResponce getReturn() {
        // Returns null when the response had no return element.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardStatusResponce }
     *     
     */
    public void setReturn(CardStatusResponce value) {
        this._return = value;
    }

}
