package ru.vallera.wsclient.cards.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Items are the same transaction type as in GetBonusAccountHistoryByPeriodResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBonusAccountHistoryResponse", propOrder = {
    "_return"
})
public class GetBonusAccountHistoryResponse {

    // Underscore because return is a Java keyword; the element name stays return.
    @XmlElement(name = "return")
    protected List<BonusAccountTransVO> _return;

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
     * {@link BonusAccountTransVO }
     * 
     * 
     */
    public List<BonusAccountTransVO> getReturn() {
        // Lazy creation means callers always get a list, empty when nothing came back.
        if (_return == null) {
            _return = new ArrayList<BonusAccountTransVO>();
        }
        return this._return;
    }

}
