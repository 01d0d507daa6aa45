package ru.vallera.wsclient.paymenttype.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getLocalizedPluginInfosResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getLocalizedPluginInfosResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://www.vallera.ru/setretailx/paymenttype/register/xml/datatypes}IdInfoPair" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getLocalizedPluginInfosResponse", propOrder = {
    "_return"
})
public class GetLocalizedPluginInfosResponse {

    // Named _return because return is a Java keyword, and the annotation restores the element
    // name. Each item is an IdInfoPair, whose values travel as XML attributes.
    @XmlElement(name = "return")
    protected List<IdInfoPair> _return;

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
     * {@link IdInfoPair }
     * 
     * 
     */
    public List<IdInfoPair> getReturn() {
        // Created lazily, so a response with no return elements gives an empty list, not null. The
        // list returned is the live field itself.
        if (_return == null) {
            _return = new ArrayList<IdInfoPair>();
        }
        return this._return;
    }

}
