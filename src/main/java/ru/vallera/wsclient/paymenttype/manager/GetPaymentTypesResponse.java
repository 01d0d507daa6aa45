package ru.vallera.wsclient.paymenttype.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getPaymentTypesResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getPaymentTypesResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://www.vallera.ru/setretailx/paymenttype/register/xml/datatypes}localized-payment-typeType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPaymentTypesResponse", propOrder = {
    "_return"
})
public class GetPaymentTypesResponse {

    // Named _return because return is a Java keyword, and the annotation restores the element
    // name. Items use the localized-payment-typeType schema type.
    @XmlElement(name = "return")
    protected List<LocalizedPaymentTypeType> _return;

    /**
     * Gets the value of the return property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the return property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReturn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LocalizedPaymentTypeType }
     * 
     * 
     */
    public List<LocalizedPaymentTypeType> getReturn() {
        // Created lazily, so a response with no return elements gives an empty list, not null.
        // Changes to it change this object.
        if (_return == null) {
            _return = new ArrayList<LocalizedPaymentTypeType>();
        }
        return this._return;
    }

}
