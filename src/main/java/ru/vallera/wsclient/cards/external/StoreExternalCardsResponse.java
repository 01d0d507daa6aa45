package ru.vallera.wsclient.cards.external;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for storeExternalCardsResponse complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="storeExternalCardsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="externalCardsVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "storeExternalCardsResponse", propOrder = {
    "_return"
})
public class StoreExternalCardsResponse {

    // "return" is a Java keyword, so the field is named _return and @XmlElement maps it back to
    // the schema's element name. propOrder refers to the Java field name, not the element name.
    @XmlElement(name = "return")
    protected ExternalCardsVO _return;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is {@link ExternalCardsVO }
     *
     */
    public ExternalCardsVO getReturn() {
        // Null when the response had no return element, which the schema allows.
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is {@link ExternalCardsVO }
     *
     */
    public void setReturn(ExternalCardsVO value) {
        this._return = value;
    }

}
