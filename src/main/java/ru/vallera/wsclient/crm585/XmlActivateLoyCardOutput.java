package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cardOutInfo", "loyaltyProgram",
        "membershipStatus", "errors" })
@XmlRootElement(name = "ZfmCrmLoyregPlResponse")
public class XmlActivateLoyCardOutput implements Serializable {

	private static final long serialVersionUID = 1L;

	// All four response elements are marked required in the binding. propOrder fixes their order
	// as card, loyalty program, membership status, error list.
	@XmlElement(name = "EsCrd", required = true)
	protected XmlCardOutInfo cardOutInfo;
	@XmlElement(name = "EsLp", required = true)
	protected XmlLoyaltyProgram loyaltyProgram;
	@XmlElement(name = "EsMsh", required = true)
	protected XmlMembershipProgramStatus membershipStatus;
	// The error list comes last in the response. The list object is held as the server sent it,
	// with no copying.
	@XmlElement(name = "EtErrorList", required = true)
	protected XmlProcessingMessagesList errors;

	/**
	 * Gets the value of the cardOutInfo property.
	 * 
	 * @return possible object is {@link XmlCardOutInfo }
	 * 
	 */
	public XmlCardOutInfo getCardOutInfo() {
		return cardOutInfo;
	}

	/**
	 * Sets the value of the cardOutInfo property.
	 * 
	 * @param value allowed object is {@link XmlCardOutInfo }
	 * 
	 */
	public void setCardOutInfo(final XmlCardOutInfo value) {
		this.cardOutInfo = value;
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
	public void setLoyaltyProgram(final XmlLoyaltyProgram value) {
		this.loyaltyProgram = value;
	}

	/**
	 * Gets the value of the membershipStatus property.
	 * 
	 * @return possible object is {@link XmlMembershipProgramStatus }
	 * 
	 */
	public XmlMembershipProgramStatus getMembershipStatus() {
		return membershipStatus;
	}

	/**
	 * Sets the value of the membershipStatus property.
	 * 
	 * @param value allowed object is {@link XmlMembershipProgramStatus }
	 * 
	 */
	public void setMembershipStatus(final XmlMembershipProgramStatus value) {
		this.membershipStatus = value;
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
	public void setErrors(final XmlProcessingMessagesList value) {
		this.errors = value;
	}

}
