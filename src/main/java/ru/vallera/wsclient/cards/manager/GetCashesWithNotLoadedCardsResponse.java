package ru.vallera.wsclient.cards.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCashesWithNotLoadedCardsResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getCashesWithNotLoadedCardsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="cashExtensionVO" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCashesWithNotLoadedCardsResponse", propOrder = {
    "_return"
})
public class GetCashesWithNotLoadedCardsResponse {

    // The underscore avoids the Java keyword return. Each list entry is written as a separate
    // "return" element.
    @XmlElement(name = "return")
    protected List<CashExtensionVO> _return;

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
     * {@link CashExtensionVO }
     * 
     * 
     */
    public List<CashExtensionVO> getReturn() {
        // The list is created on first access because the field stays null when the response holds
        // no entries, so callers never see null. The list is live: edits made through it change
        // this object.
        if (_return == null) {
            _return = new ArrayList<CashExtensionVO>();
        }
        return this._return;
    }

}
