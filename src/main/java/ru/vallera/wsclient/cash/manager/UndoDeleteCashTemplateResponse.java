package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for undoDeleteCashTemplateResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="undoDeleteCashTemplateResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="cashTemplateVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undoDeleteCashTemplateResponse", propOrder = {
    "_return"
})
public class UndoDeleteCashTemplateResponse {

    // The element is named "return", a Java keyword, so the field is called _return and this
    // annotation maps it back. propOrder lists the Java field name, not the element name.
    @XmlElement(name = "return")
    protected CashTemplateVO _return;

    /**
     * Gets the value of the return property.
     *
     * @return
     *     possible object is
     *     {@link CashTemplateVO }
     *     
     */
    public CashTemplateVO getReturn() {
        // Null when the response had no return element.
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value
     *     allowed object is
     *     {@link CashTemplateVO }
     *     
     */
    public void setReturn(CashTemplateVO value) {
        this._return = value;
    }

}
