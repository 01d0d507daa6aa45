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
@XmlType(name = "", propOrder = { "cardOutInfo", "membershipOutInfo", "resurrectedBonuses", "requestOutInfo", "errors" })
@XmlRootElement(name = "ZfmCrmLoyBonRemRedResponse")
public class XmlCancelChargeOffBonusesOutput implements Serializable {

    // Fields are bound directly by JAXB, so the getters and setters play no part in the XML. The
    // propOrder on the class names these fields, so renaming a field means renaming it there too.
    // Keep serialVersionUID at 1, or instances serialized earlier fail to deserialize.
    private final static long serialVersionUID = 1L;
    // required only shapes the generated schema. Unmarshalling without a schema leaves this field
    // null when EsCrd is absent, so callers must check for null.
    @XmlElement(name = "EsCrd", required = true)
    protected XmlCancelChargeBonusesCardInInfo cardOutInfo;
    @XmlElement(name = "EsMsh", required = true)
    protected XmlCancelChargeBonusesMembershipInfo membershipOutInfo;
    // The element is EsReceiptHeader although the field is resurrectedBonuses. The XML name, not
    // the field name, must match the response.
    @XmlElement(name = "EsReceiptHeader", required = true)
    protected XmlChargeBonusesCancelledInfo resurrectedBonuses;
    @XmlElement(name = "EsRequest", required = true)
    protected XmlRequest requestOutInfo;
    // Processing messages arrive in EtErrorList. A null field means the element was absent, which
    // is not the same as an empty list.
    @XmlElement(name = "EtErrorList", required = true)
    protected XmlProcessingMessagesList errors;

    /**
     * Gets the value of the cardOutInfo property.
     * 
     * @return possible object is {@link XmlCancelChargeBonusesCardInInfo }
     *         
     */
    public XmlCancelChargeBonusesCardInInfo getCardOutInfo() {
        return cardOutInfo;
    }

    /**
     * Sets the value of the cardOutInfo property.
     * 
     * @param value
     *            allowed object is {@link XmlCancelChargeBonusesCardInInfo }
     *            
     */
    public void setCardOutInfo(XmlCancelChargeBonusesCardInInfo value) {
        this.cardOutInfo = value;
    }

    /**
     * Gets the value of the membershipOutInfo property.
     * 
     * @return possible object is
     *         {@link XmlCancelChargeBonusesMembershipInfo }
     *         
     */
    public XmlCancelChargeBonusesMembershipInfo getMembershipOutInfo() {
        return membershipOutInfo;
    }

    /**
     * Sets the value of the membershipOutInfo property.
     * 
     * @param value
     *            allowed object is
     *            {@link XmlCancelChargeBonusesMembershipInfo }
     *            
     */
    public void setMembershipOutInfo(XmlCancelChargeBonusesMembershipInfo value) {
        this.membershipOutInfo = value;
    }

    /**
     * Gets the value of the resurrectedBonuses property.
     * 
     * @return possible object is {@link XmlChargeBonusesCancelledInfo
     *         }
     *         
     */
    public XmlChargeBonusesCancelledInfo getResurrectedBonuses() {
        return resurrectedBonuses;
    }

    /**
     * Sets the value of the resurrectedBonuses property.
     * 
     * @param value
     *            allowed object is {@link XmlChargeBonusesCancelledInfo
     *            }
     *            
     */
    public void setResurrectedBonuses(XmlChargeBonusesCancelledInfo value) {
        this.resurrectedBonuses = value;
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

}
