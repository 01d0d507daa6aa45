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
@XmlType(name = "", propOrder = { "cardOutInfo", "membershipOutInfo", "requestOutInfo", "errors", "result" })
@XmlRootElement(name = "ZfmCrmLoyBonRedResponse")
public class XmlChargeOffBonusesOutput implements Serializable {

    // Fields are bound directly, so propOrder must list these field names. Keep serialVersionUID
    // at 1, or older serialized instances fail to load.
    private final static long serialVersionUID = 1L;
    // The response reuses the request-side card and membership types. required only shapes the
    // schema, so an absent element leaves the field null.
    @XmlElement(name = "EsCrd", required = true)
    protected XmlChargeBonusesCardInInfo cardOutInfo;
    @XmlElement(name = "EsMsh", required = true)
    protected XmlChargeBonusesMembershipInInfo membershipOutInfo;
    @XmlElement(name = "EsRequest", required = true)
    protected XmlRequest requestOutInfo;
    // Processing messages arrive in EtErrorList. A null field means the element was absent, not an
    // empty list.
    @XmlElement(name = "EtErrorList", required = true)
    protected XmlProcessingMessagesList errors;
    // EtReceiptItem holds the per-position results as repeated item elements inside the receipt
    // object.
    @XmlElement(name = "EtReceiptItem", required = true)
    protected XmlChargedOffBonusesReceipt result;

    /**
     * Gets the value of the cardOutInfo property.
     * 
     * @return possible object is {@link XmlChargeBonusesCardInInfo }
     *         
     */
    public XmlChargeBonusesCardInInfo getCardOutInfo() {
        return cardOutInfo;
    }

    /**
     * Sets the value of the cardOutInfo property.
     * 
     * @param value
     *            allowed object is {@link XmlChargeBonusesCardInInfo }
     *            
     */
    public void setCardOutInfo(XmlChargeBonusesCardInInfo value) {
        this.cardOutInfo = value;
    }

    /**
     * Gets the value of the membershipOutInfo property.
     * 
     * @return possible object is {@link XmlChargeBonusesMembershipInInfo
     *         }
     *         
     */
    public XmlChargeBonusesMembershipInInfo getMembershipOutInfo() {
        return membershipOutInfo;
    }

    /**
     * Sets the value of the membershipOutInfo property.
     * 
     * @param value
     *            allowed object is {@link XmlChargeBonusesMembershipInInfo
     *            }
     *            
     */
    public void setMembershipOutInfo(XmlChargeBonusesMembershipInInfo value) {
        this.membershipOutInfo = value;
    }

    /**
     * Gets the value of the requestOutInfo property.
     * 
     * @return possible object is {@link XmlRequest }
     *         
     */
    public XmlRequest getRequestOutInfo() {
        return requestOutInfo;
    }

    /**
     * Sets the value of the requestOutInfo property.
     * 
     * @param value
     *            allowed object is {@link XmlRequest }
     *            
     */
    public void setRequestOutInfo(XmlRequest value) {
        this.requestOutInfo = value;
    }

    /**
     * Gets the value of the errors property.
     * 
     * @return possible object is {@link XmlProcessingMessagesList }
     *         
     */
    public XmlProcessingMessagesList getErrors() {
        return errors;
    }

    /**
     * Sets the value of the errors property.
     * 
     * @param value
     *            allowed object is {@link XmlProcessingMessagesList }
     *            
     */
    public void setErrors(XmlProcessingMessagesList value) {
        this.errors = value;
    }

    /**
     * Gets the value of the result property.
     * 
     * @return possible object is
     *         {@link XmlChargedOffBonusesReceipt }
     *         
     */
    public XmlChargedOffBonusesReceipt getResult() {
        return result;
    }

    /**
     * Sets the value of the result property.
     * 
     * @param value
     *            allowed object is
     *            {@link XmlChargedOffBonusesReceipt }
     *            
     */
    public void setResult(XmlChargedOffBonusesReceipt value) {
        this.result = value;
    }

}
