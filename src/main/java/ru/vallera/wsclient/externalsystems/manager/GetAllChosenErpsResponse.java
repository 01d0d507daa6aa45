package ru.vallera.wsclient.externalsystems.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getAllChosenErpsResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getAllChosenErpsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://vallera.ru/setretailx/external/systems}erpTypeVO" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAllChosenErpsResponse", propOrder = {
    "_return"
})
public class GetAllChosenErpsResponse {

    // There is one unqualified return element per ERP. The list keeps them in document order.
    @XmlElement(name = "return", namespace = "")
    protected List<ErpTypeVO> _return;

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
     * {@link ErpTypeVO }
     * 
     * 
     */
    public List<ErpTypeVO> getReturn() {
        // Lazy creation means callers never get null; a response with no return elements yields an
        // empty list. The returned list is the live one, not a copy.
        if (_return == null) {
            _return = new ArrayList<ErpTypeVO>();
        }
        return this._return;
    }

}
