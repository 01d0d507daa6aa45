package ru.vallera.wsclient.paymenttype.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for addPlugin complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="addPlugin">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="paymentTypePlugin" type="{http://www.vallera.ru/setretailx/paymenttype/register/xml/datatypes}paymentTypePlugin" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addPlugin", propOrder = {
    "paymentTypePlugin"
})
public class AddPlugin {

    // This is the only element of the addPlugin request, and a null plugin is left out of the XML.
    // Its type is declared in the datatypes namespace, not this package's default namespace.
    protected PaymentTypePlugin paymentTypePlugin;

    /**
     * Gets the value of the paymentTypePlugin property.
     * 
     * @return
     *     possible object is
     *     {@link PaymentTypePlugin }
     *     
     */
    public PaymentTypePlugin getPaymentTypePlugin() {
        return paymentTypePlugin;
    }

    /**
     * Sets the value of the paymentTypePlugin property.
     * 
     * @param value
     *     allowed object is
     *     {@link PaymentTypePlugin }
     *     
     */
    public void setPaymentTypePlugin(PaymentTypePlugin value) {
        this.paymentTypePlugin = value;
    }

}
