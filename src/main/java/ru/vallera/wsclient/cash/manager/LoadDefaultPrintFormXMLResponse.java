package ru.vallera.wsclient.cash.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for loadDefaultPrintFormXMLResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="loadDefaultPrintFormXMLResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="cashPrintFormVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "loadDefaultPrintFormXMLResponse", propOrder = {
    "_return"
})
public class LoadDefaultPrintFormXMLResponse {

    // The annotation gives the element name return, a keyword in Java. The element is optional, so
    // this field stays null when the reply lacks it.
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
        // Returns null when no return element was received; no empty object is substituted.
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
