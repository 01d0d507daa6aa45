package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addCardRangeResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addCardRangeResponse", propOrder = {
    "_return"
})
public class AddCardRangeResponse {

    // The XML element is "return", a Java keyword, so the field carries a leading underscore.
    // propOrder names the field, not the element.
    @XmlElement(name = "return")
    protected CardRangeVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link CardRangeVO }
     *     
     */
    public CardRangeVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link CardRangeVO }
     *     
     */
    public void setReturn(CardRangeVO value) {
        this._return = value;
    }

}
