package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setClientToCardResponse", propOrder = {
        "_return"
})
public class SetClientToCardResponse {

    // "return" is a Java keyword, so the field is named _return and XmlElement restores the
    // element name. propOrder refers to the field name _return, not the XML name.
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
