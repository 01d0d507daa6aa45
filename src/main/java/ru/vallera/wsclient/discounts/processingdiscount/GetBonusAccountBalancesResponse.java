package ru.vallera.wsclient.discounts.processingdiscount;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getBonusAccountBalancesResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="getBonusAccountBalancesResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getBonusAccountBalancesResponse", propOrder = {
        "_return"
})
public class GetBonusAccountBalancesResponse {

    // The field is named _return because return is a Java keyword, and the annotation maps it back
    // to the return element. propOrder uses the Java field name.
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
        // The getter never returns null. An absent sequence yields an empty live list.
        if (_return == null) {
            _return = new ArrayList<>();
        }
        return this._return;
    }

}
