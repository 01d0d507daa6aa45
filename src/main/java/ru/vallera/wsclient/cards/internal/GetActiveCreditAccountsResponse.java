package ru.vallera.wsclient.cards.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getActiveCreditAccountsResponse", propOrder = {
    "_return"
})
public class GetActiveCreditAccountsResponse {

    // return is a Java keyword, hence the underscore; the annotation keeps return as the element
    // name.
    @XmlElement(name = "return")
    protected List<CreditAccountVO> _return;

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
     * {@link CreditAccountVO }
     * 
     * 
     */
    public List<CreditAccountVO> getReturn() {
        // Created lazily, so callers always get a list. A reply without return elements yields an
        // empty one.
        if (_return == null) {
            _return = new ArrayList<CreditAccountVO>();
        }
        return this._return;
    }

}
