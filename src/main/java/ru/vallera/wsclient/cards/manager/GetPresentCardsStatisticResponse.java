package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getPresentCardsStatisticResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getPresentCardsStatisticResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="presentCardsStatisticVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPresentCardsStatisticResponse", propOrder = {
    "_return"
})
public class GetPresentCardsStatisticResponse {

    // This is a single optional value rather than a list, so there is nothing to create lazily and
    // getReturn returns null when the response has no return element. The underscore avoids the
    // Java keyword.
    @XmlElement(name = "return")
    protected PresentCardsStatisticVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link PresentCardsStatisticVO }
     *     
     */
    public PresentCardsStatisticVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresentCardsStatisticVO }
     *     
     */
    public void setReturn(PresentCardsStatisticVO value) {
        this._return = value;
    }

}
