package ru.vallera.wsclient.cards.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getActiveBonusAccountsResponse", propOrder = {
    "_return"
})
public class GetActiveBonusAccountsResponse {

    // The underscore is there because return is a Java keyword; the annotation puts the element
    // name back.
    @XmlElement(name = "return")
    protected List<BonusAccountVO> _return;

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
     * {@link BonusAccountVO }
     * 
     * 
     */
    public List<BonusAccountVO> getReturn() {
        // Created on first access, so this never returns null. A reply with no return elements
        // reads as an empty list.
        if (_return == null) {
            _return = new ArrayList<BonusAccountVO>();
        }
        return this._return;
    }

}
