package ru.vallera.wsclient.cards.present.newstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPresentCardInformationResponse", propOrder = {
    "_return"
})
public class GetPresentCardInformationResponse {

    // A field cannot be named return in Java, so the annotation maps _return to the element
    // "return"; that name must stay as it is for unmarshalling to fill this field.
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
