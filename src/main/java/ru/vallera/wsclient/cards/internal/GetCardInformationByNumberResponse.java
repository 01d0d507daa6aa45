package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unlike the list responses, this carries a single object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCardInformationByNumberResponse", propOrder = {
    "_return"
})
public class GetCardInformationByNumberResponse {

    // return is a keyword, hence the underscore. If the reply has no return element, getReturn()
    // gives null.
    @XmlElement(name = "return")
    protected InternalCardInformationVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link InternalCardInformationVO }
     *     
     */
    public InternalCardInformationVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link InternalCardInformationVO }
     *     
     */
    public void setReturn(InternalCardInformationVO value) {
        this._return = value;
    }

}
