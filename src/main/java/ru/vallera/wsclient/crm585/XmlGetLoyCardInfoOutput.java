package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cardOutInfo",
    "dynamicAttribute",
    "loyaltyProgram",
    "member",
    "membershipOutInfo",
    "campaigns",
    "errors"
})
@XmlRootElement(name = "ZfmCrmLoyMshInfResponse")
public class XmlGetLoyCardInfoOutput implements Serializable {

    // Root of the card info response, read from ZfmCrmLoyMshInfResponse. propOrder lists Java
    // field names, not element names. Renaming a field means renaming its propOrder entry too, or
    // JAXB rejects the class.
    private static final long serialVersionUID = 1L;
    // All seven elements are marked required. JAXB does not check this while unmarshalling unless
    // a schema is attached, so any of these fields can still be null after a response is read.
    @XmlElement(name = "EsCrd", required = true)
    protected XmlCardInfo cardOutInfo;
    @XmlElement(name = "EsDynAttr", required = true)
    protected XmlDynamicAttribute dynamicAttribute;
    @XmlElement(name = "EsLp", required = true)
    protected XmlLoyaltyProgram loyaltyProgram;
    @XmlElement(name = "EsMemb", required = true)
    protected XmlMember member;
    @XmlElement(name = "EsMsh", required = true)
    protected XmlMembershipOutInfo membershipOutInfo;
    // campaigns and errors hold list wrappers. The wrapper itself is null when its element is
    // missing; only the list inside a wrapper is created on demand.
    @XmlElement(name = "EtCampList", required = true)
    protected XmlCampaignIdsList campaigns;
    @XmlElement(name = "EtErrorList", required = true)
    protected XmlProcessingMessagesList errors;

    /**
     * Gets the value of the cardOutInfo property.
     *
     * @return possible object is {@link XmlCardInfo }
     *
     */
    public XmlCardInfo getCardOutInfo() {
        // Returns the field as bound, with no default object. Callers need a null check before
        // going deeper.
        return cardOutInfo;
    }

    /**
     * Sets the value of the cardOutInfo property.
     *
     * @param value allowed object is {@link XmlCardInfo }
     *
     */
    public void setCardOutInfo(XmlCardInfo value) {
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
     * @param value allowed object is {@link XmlDynamicAttribute }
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
     * @param value allowed object is {@link XmlLoyaltyProgram }
     *
     */
    public void setLoyaltyProgram(XmlLoyaltyProgram value) {
        this.loyaltyProgram = value;
    }

    /**
     * Gets the value of the member property.
     *
     * @return possible object is {@link XmlMember }
     *
     */
    public XmlMember getMember() {
        return member;
    }

    /**
     * Sets the value of the member property.
     *
     * @param value allowed object is {@link XmlMember }
     *
     */
    public void setMember(XmlMember value) {
        this.member = value;
    }

    /**
     * Gets the value of the membershipOutInfo property.
     *
     * @return possible object is {@link XmlMembershipOutInfo }
     *
     */
    public XmlMembershipOutInfo getMembershipOutInfo() {
        return membershipOutInfo;
    }

    /**
     * Sets the value of the membershipOutInfo property.
     *
     * @param value allowed object is {@link XmlMembershipOutInfo }
     *
     */
    public void setMembershipOutInfo(XmlMembershipOutInfo value) {
        this.membershipOutInfo = value;
    }

    /**
     * Gets the value of the campaigns property.
     *
     * @return possible object is {@link XmlCampaignIdsList }
     *
     */
    public XmlCampaignIdsList getCampaigns() {
        return campaigns;
    }

    /**
     * Sets the value of the campaigns property.
     *
     * @param value allowed object is {@link XmlCampaignIdsList }
     *
     */
    public void setCampaigns(XmlCampaignIdsList value) {
        this.campaigns = value;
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
     * @param value allowed object is {@link XmlProcessingMessagesList }
     *
     */
    public void setErrors(XmlProcessingMessagesList value) {
        this.errors = value;
    }

}
