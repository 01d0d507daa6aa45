package ru.vallera.wsclient.cards.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBonusAccountBalancesResponse", propOrder = {
    "_return"
})
public class GetBonusAccountBalancesResponse {

    // The field is named _return only because return is a keyword; on the wire the element is
    // still return.
    @XmlElement(name = "return")
    protected List<BonusAccountsBalanceVO> _return;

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
     * {@link BonusAccountsBalanceVO }
     * 
     * 
     */
    public List<BonusAccountsBalanceVO> getReturn() {
        // Lazy creation means this never returns null. An empty list stands for both no balances
        // and no return element.
        if (_return == null) {
            _return = new ArrayList<BonusAccountsBalanceVO>();
        }
        return this._return;
    }

}
