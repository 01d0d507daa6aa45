package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Single object; a reply with no return element leaves getReturn() null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLowCardInformationByNumberResponse", propOrder = {
    "_return"
})
public class GetLowCardInformationByNumberResponse {

    // Underscore because return is a Java keyword; the element name stays return.
    @XmlElement(name = "return")
    protected InternalCardLowInformationVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link InternalCardLowInformationVO }
     *     
     */
    public InternalCardLowInformationVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link InternalCardLowInformationVO }
     *     
     */
    public void setReturn(InternalCardLowInformationVO value) {
        this._return = value;
    }

}
