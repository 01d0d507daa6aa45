package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cashier", "cardToChange", "cardForChange", "store" })
@XmlRootElement(name = "ZfmCrmLoyChgPl")
public class XmlChangeLoyCardInput implements Serializable {

    // No element here sets required, so null fields are simply left out when marshalling.
    // propOrder fixes the order IsCashier, IsCrd, IsCrdChng, IsStore. Keep serialVersionUID at 1.
    private final static long serialVersionUID = 1L;
    @XmlElement(name = "IsCashier")
    protected XmlCashier cashier;
    // cardToChange and cardForChange share one type and differ only in element name, IsCrd versus
    // IsCrdChng. Swapping the two setters swaps which card the request puts in each element.
    @XmlElement(name = "IsCrd")
    protected XmlLoyCardForChangeInfo cardToChange;
    @XmlElement(name = "IsCrdChng")
    protected XmlLoyCardForChangeInfo cardForChange;
    @XmlElement(name = "IsStore")
    protected XmlStore store;

    /**
     * Gets the value of the cashier property.
     * 
     * @return possible object is {@link XmlCashier }
     *         
     */
    public XmlCashier getCashier() {
        return cashier;
    }

    /**
     * Sets the value of the cashier property.
     * 
     * @param value
     *            allowed object is {@link XmlCashier }
     *            
     */
    public void setCashier(XmlCashier value) {
        this.cashier = value;
    }

    /**
     * Gets the value of the cardToChange property.
     * 
     * @return possible object is {@link XmlLoyCardForChangeInfo }
     *         
     */
    public XmlLoyCardForChangeInfo getCardToChange() {
        return cardToChange;
    }

    /**
     * Sets the value of the cardToChange property.
     * 
     * @param value
     *            allowed object is {@link XmlLoyCardForChangeInfo }
     *            
     */
    public void setCardToChange(XmlLoyCardForChangeInfo value) {
        this.cardToChange = value;
    }

    /**
     * Gets the value of the cardForChange property.
     * 
     * @return possible object is {@link XmlLoyCardForChangeInfo }
     *         
     */
    public XmlLoyCardForChangeInfo getCardForChange() {
        return cardForChange;
    }

    /**
     * Sets the value of the cardForChange property.
     * 
     * @param value
     *            allowed object is {@link XmlLoyCardForChangeInfo }
     *            
     */
    public void setCardForChange(XmlLoyCardForChangeInfo value) {
        this.cardForChange = value;
    }

    /**
     * Gets the value of the store property.
     * 
     * @return possible object is {@link XmlStore }
     *         
     */
    public XmlStore getStore() {
        return store;
    }

    /**
     * Sets the value of the store property.
     * 
     * @param value
     *            allowed object is {@link XmlStore }
     *            
     */
    public void setStore(XmlStore value) {
        this.store = value;
    }

}
