package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for undoDeletePrintFormResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="undoDeletePrintFormResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="cashPrintFormVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "undoDeletePrintFormResponse", propOrder = {
    "_return"
})
public class UndoDeletePrintFormResponse {

    // The element is named "return", a Java keyword, so the field is called _return and this
    // annotation maps it back. propOrder lists the Java field name, not the element name.
    @XmlElement(name = "return")
    protected CashPrintFormVO _return;

    /**
     * Gets the value of the return property.
     *
     * @return
     *     possible object is
     *     {@link CashPrintFormVO }
     *     
     */
    public CashPrintFormVO getReturn() {
        // Null when the response had no return element.
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value
     *     allowed object is
     *     {@link CashPrintFormVO }
     *     
     */
    public void setReturn(CashPrintFormVO value) {
        this._return = value;
    }

}
