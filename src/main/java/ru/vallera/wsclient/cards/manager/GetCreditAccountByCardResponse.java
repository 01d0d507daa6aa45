package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCreditAccountByCardResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getCreditAccountByCardResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="creditAccountVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCreditAccountByCardResponse", propOrder = {
    "_return"
})
public class GetCreditAccountByCardResponse {

    // This is a single optional element, so getReturn returns null when the response has no return
    // element and callers must check. The underscore avoids the Java keyword, and the annotation
    // restores the name "return".
    @XmlElement(name = "return")
    protected CreditAccountVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link CreditAccountVO }
     *     
     */
    public CreditAccountVO getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link CreditAccountVO }
     *     
     */
    public void setReturn(CreditAccountVO value) {
        this._return = value;
    }

}
