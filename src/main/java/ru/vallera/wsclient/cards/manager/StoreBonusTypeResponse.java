package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "storeBonusTypeResponse", propOrder = {
    "_return"
})
public class StoreBonusTypeResponse {

    // Maps the element named return. getReturn yields null when the response had no such element.
    @XmlElement(name = "return")
    protected BonusAccountTypeVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link BonusAccountTypeVO }
     *     
     */
    public BonusAccountTypeVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link BonusAccountTypeVO }
     *     
     */
    public void setReturn(BonusAccountTypeVO value) {
        this._return = value;
    }

}
