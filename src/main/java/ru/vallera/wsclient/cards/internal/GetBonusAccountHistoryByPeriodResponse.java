package ru.vallera.wsclient.cards.internal;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The same element type as GetBonusAccountHistoryResponse, only for the by-period call.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBonusAccountHistoryByPeriodResponse", propOrder = {
    "_return"
})
public class GetBonusAccountHistoryByPeriodResponse {

    // return is a keyword, so the field carries an underscore and the annotation keeps the wire
    // name.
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
        // Never returns null; a reply with no return elements gives an empty list.
        if (_return == null) {
            _return = new ArrayList<BonusAccountTransVO>();
        }
        return this._return;
    }

}
