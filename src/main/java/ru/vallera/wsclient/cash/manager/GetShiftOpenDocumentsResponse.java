package ru.vallera.wsclient.cash.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getShiftOpenDocumentsResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getShiftOpenDocumentsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="documentVO" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getShiftOpenDocumentsResponse", propOrder = {
    "_return"
})
public class GetShiftOpenDocumentsResponse {

    // Named through the annotation because return cannot be a field name. The list gets one
    // DocumentVO per return element, in the received order.
    @XmlElement(name = "return")
    protected List<DocumentVO> _return;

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
     * {@link DocumentVO }
     * 
     * 
     */
    public List<DocumentVO> getReturn() {
        // An empty reply can leave the field null after unmarshalling. This getter returns an
        // empty list instead, and because it is the live field, additions are marshalled.
        if (_return == null) {
            _return = new ArrayList<DocumentVO>();
        }
        return this._return;
    }

}
