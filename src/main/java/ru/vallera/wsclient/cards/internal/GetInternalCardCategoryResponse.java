package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Single object, not a list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getInternalCardCategoryResponse", propOrder = {
    "_return"
})
public class GetInternalCardCategoryResponse {

    // return is a keyword, hence the underscore. If the reply has no return element, getReturn()
    // stays null.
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
