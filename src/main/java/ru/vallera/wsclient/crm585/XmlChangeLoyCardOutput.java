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
@XmlType(name = "", propOrder = { "cardOutInfo", "dynamicAttribute", "loyaltyProgram", "membershipOutInfo", "errors" })
@XmlRootElement(name = "ZfmCrmLoyChgPlResponse")
public class XmlChangeLoyCardOutput implements Serializable {

    // Fields are bound directly, so propOrder must list these field names. Keep serialVersionUID
    // at 1, or older serialized instances fail to load.
    private final static long serialVersionUID = 1L;
    // required only shapes the schema. Without schema validation, any absent element leaves its
    // field null, so check each one before use.
    @XmlElement(name = "EsCrd", required = true)
    protected XmlCardChangedForInfo cardOutInfo;
    // EsDynAttr maps to a single object, not a list.
    @XmlElement(name = "EsDynAttr", required = true)
    protected XmlDynamicAttribute dynamicAttribute;
    @XmlElement(name = "EsLp", required = true)
    protected XmlLoyaltyProgram loyaltyProgram;
    // The membership part carries the guid as decoded bytes and the balance as a BigDecimal.
    @XmlElement(name = "EsMsh", required = true)
    protected XmlCardChangedForMembershipInfo membershipOutInfo;
    // Processing messages arrive in EtErrorList. Null here means the element was absent, which is
    // not the same as an empty list.
    @XmlElement(name = "EtErrorList", required = true)
    protected XmlProcessingMessagesList errors;

    /**
     * Gets the value of the cardOutInfo property.
     * 
     * @return possible object is {@link XmlCardChangedForInfo }
     *         
     */
    public XmlCardChangedForInfo getCardOutInfo() {
        return cardOutInfo;
    }

    /**
     * Sets the value of the cardOutInfo property.
     * 
     * @param value
     *            allowed object is {@link XmlCardChangedForInfo }
     *            
     */
    public void setCardOutInfo(XmlCardChangedForInfo value) {
        this.cardOutInfo = value;
    }

    /**
     * Gets the value of the dynamicAttribute property.
     * 
     * @return possible object is {@link XmlDynamicAttribute }
     *         
     */
    public XmlDynamicAttribute getDynamicAttribute() {
        return dynamicAttribute;
    }

    /**
     * Sets the value of the dynamicAttribute property.
     * 
     * @param value
     *            allowed object is {@link XmlDynamicAttribute }
     *            
     */
    public void setDynamicAttribute(XmlDynamicAttribute value) {
        this.dynamicAttribute = value;
    }

    /**
     * Gets the value of the loyaltyProgram property.
     * 
     * @return possible object is {@link XmlLoyaltyProgram }
     *         
     */
    public XmlLoyaltyProgram getLoyaltyProgram() {
        return loyaltyProgram;
    }

    /**
     * Sets the value of the loyaltyProgram property.
     * 
     * @param value
     *            allowed object is {@link XmlLoyaltyProgram }
     *            
     */
    public void setLoyaltyProgram(XmlLoyaltyProgram value) {
        this.loyaltyProgram = value;
    }

    /**
     * Gets the value of the membershipOutInfo property.
     * 
     * @return possible object is {@link XmlCardChangedForMembershipInfo }
     *         
     */
    public XmlCardChangedForMembershipInfo getMembershipOutInfo() {
        return membershipOutInfo;
    }

    /**
     * Sets the value of the membershipOutInfo property.
     * 
     * @param value
     *            allowed object is {@link XmlCardChangedForMembershipInfo }
     *            
     */
    public void setMembershipOutInfo(XmlCardChangedForMembershipInfo value) {
        this.membershipOutInfo = value;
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

}
