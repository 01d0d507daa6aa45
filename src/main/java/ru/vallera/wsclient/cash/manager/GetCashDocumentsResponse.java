package ru.vallera.wsclient.cash.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCashDocumentsResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getCashDocumentsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="cashDocumentVO" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCashDocumentsResponse", propOrder = {
    "_return"
})
public class GetCashDocumentsResponse {

    // A Java field cannot be called return, which is a keyword, so the element name is given here.
    // Changing it stops the reply from being read. Each return element of the reply becomes one
    // entry of this list, in document order.
    @XmlElement(name = "return")
    protected List<CashDocumentVO> _return;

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
     * {@link CashDocumentVO }
     * 
     * 
     */
    public List<CashDocumentVO> getReturn() {
        // When the reply has no return elements, the field can stay null after unmarshalling.
        // Creating the list here means callers get an empty list in that case and never null.
        if (_return == null) {
            _return = new ArrayList<CashDocumentVO>();
        }
        return this._return;
    }

}
