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
@XmlType(name = "", propOrder = { "cardInfo", "membershipInfo", "request", "store", "receipt" })
@XmlRootElement(name = "ZfmCrmLoyBonRed")
public class XmlChargeOffBonusesInput implements Serializable {

    // No element here sets required, so null fields are left out when marshalling. propOrder fixes
    // the order IsCrd, IsMsh, IsRequest, IsStore, ItReceiptItem. Keep serialVersionUID at 1.
    private final static long serialVersionUID = 1L;
    // The card and membership types used here are the same classes the response uses, so a change
    // to either affects both directions.
    @XmlElement(name = "IsCrd")
    protected XmlChargeBonusesCardInInfo cardInfo;
    @XmlElement(name = "IsMsh")
    protected XmlChargeBonusesMembershipInInfo membershipInfo;
    @XmlElement(name = "IsRequest")
    protected XmlRequest request;
    @XmlElement(name = "IsStore")
    protected XmlStore store;
    // ItReceiptItem maps to one XmlReceipt object, not a list held in this class.
    @XmlElement(name = "ItReceiptItem")
    protected XmlReceipt receipt;

    /**
     * Gets the value of the cardInfo property.
     * 
     * @return possible object is {@link XmlChargeBonusesCardInInfo }
     *         
     */
    public XmlChargeBonusesCardInInfo getCardInfo() {
        return cardInfo;
    }

    /**
     * Sets the value of the cardInfo property.
     * 
     * @param value
     *            allowed object is {@link XmlChargeBonusesCardInInfo }
     *            
     */
    public void setCardInfo(XmlChargeBonusesCardInInfo value) {
        this.cardInfo = value;
    }

    /**
     * Gets the value of the membershipInfo property.
     * 
     * @return possible object is {@link XmlChargeBonusesMembershipInInfo
     *         }
     *         
     */
    public XmlChargeBonusesMembershipInInfo getMembershipInfo() {
        return membershipInfo;
    }

    /**
     * Sets the value of the membershipInfo property.
     * 
     * @param value
     *            allowed object is {@link XmlChargeBonusesMembershipInInfo
     *            }
     *            
     */
    public void setMembershipInfo(XmlChargeBonusesMembershipInInfo value) {
        this.membershipInfo = value;
    }

    /**
     * Gets the value of the request property.
     * 
     * @return possible object is {@link XmlRequest }
     *         
     */
    public XmlRequest getRequest() {
        return request;
    }

    /**
     * Sets the value of the request property.
     * 
     * @param value
     *            allowed object is {@link XmlRequest }
     *            
     */
    public void setRequest(XmlRequest value) {
        this.request = value;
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

    /**
     * Gets the value of the receipt property.
     * 
     * @return possible object is {@link XmlReceipt }
     *         
     */
    public XmlReceipt getReceipt() {
        return receipt;
    }

    /**
     * Sets the value of the receipt property.
     * 
     * @param value
     *            allowed object is {@link XmlReceipt }
     *            
     */
    public void setReceipt(XmlReceipt value) {
        this.receipt = value;
    }

}
