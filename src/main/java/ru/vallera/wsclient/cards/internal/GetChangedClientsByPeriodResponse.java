package ru.vallera.wsclient.cards.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The result is a list of whole cards, not of client records.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getChangedClientsByPeriodResponse", propOrder = {
    "_return"
})
public class GetChangedClientsByPeriodResponse {

    // Underscore because return is a Java keyword; the annotation restores the element name.
    @XmlElement(name = "return")
    protected List<CardVO> _return;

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
     * {@link CardVO }
     * 
     * 
     */
    public List<CardVO> getReturn() {
        // Created on first access, so this never returns null; no changes reads as an empty list.
        if (_return == null) {
            _return = new ArrayList<CardVO>();
        }
        return this._return;
    }

}
