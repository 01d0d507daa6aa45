package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * <p>Java class for changeInternalCardResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="changeInternalCardResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="cardVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "changeInternalCardResponse", propOrder = {
    "_return"
})
public class ChangeInternalCardResponse {

    // Named _return because return is a Java keyword. The annotation maps it back to the element
    // name "return". Null when the response holds no card.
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
