package ru.vallera.wsclient.cards.present.newstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for undoUsePresentCardResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="undoUsePresentCardResponse"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="return" type="{http://services.processing.cards.vallera.ru/}presentCardInformationVO" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undoUsePresentCardResponse", propOrder = {
    "_return"
})
public class UndoUsePresentCardResponse {

    // Named _return because return is a Java keyword. @XmlElement restores the wire name "return",
    // while propOrder refers to the Java field name _return.
    @XmlElement(name = "return")
    protected PresentCardInformationVO _return;

    /**
     * Gets the value of the return property.
     * 
     * @return
     *     possible object is
     *     {@link PresentCardInformationVO }
     *     
     */
    public PresentCardInformationVO getReturn() {
        // Null when the response has no return element.
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     * @param value
     *     allowed object is
     *     {@link PresentCardInformationVO }
     *     
     */
    public void setReturn(PresentCardInformationVO value) {
        this._return = value;
    }

}
