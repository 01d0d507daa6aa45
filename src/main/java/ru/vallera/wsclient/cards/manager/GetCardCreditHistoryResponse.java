package ru.vallera.wsclient.cards.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getCardCreditHistoryResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getCardCreditHistoryResponse", propOrder = {
    "_return"
})
public class GetCardCreditHistoryResponse {

    // The field is named _return because return is a Java keyword, and the annotation maps it back
    // to the "return" element.
    @XmlElement(name = "return")
    protected List<CreditAccountTransVO> _return;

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
     * {@link CreditAccountTransVO }
     * 
     * 
     */
    public List<CreditAccountTransVO> getReturn() {
        // The list is created on first access, so getReturn never returns null. An empty response
        // gives an empty list, and changes to it stay in this object.
        if (_return == null) {
            _return = new ArrayList<CreditAccountTransVO>();
        }
        return this._return;
    }

}
