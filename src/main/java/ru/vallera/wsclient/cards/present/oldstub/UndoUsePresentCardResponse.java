package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for undoUsePresentCardResponse complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="undoUsePresentCardResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://services.processing.cards.vallera.ru/}presentCardInformationVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undoUsePresentCardResponse", propOrder = {
"_return"
})
public class UndoUsePresentCardResponse
{

    // return is a Java keyword, so the field is named _return and this annotation maps it back to
    // the return element. The propOrder entry must use the field name. The value is null when the
    // response carries no element.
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
