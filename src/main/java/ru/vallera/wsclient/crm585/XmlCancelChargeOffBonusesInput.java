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
@XmlType(name = "", propOrder = { "cardInInfo", "membershipInInfo", "request",
        "requestToCancel", "store" })
@XmlRootElement(name = "ZfmCrmLoyBonRemRed")
public class XmlCancelChargeOffBonusesInput implements Serializable {

	private static final long serialVersionUID = 1L;

	// No element of this request is marked required, so a null block is omitted on marshalling.
	// propOrder fixes the order as card, membership, request, request to cancel, store.
	@XmlElement(name = "IsCrd")
	protected XmlCancelChargeBonusesCardInInfo cardInInfo;
	@XmlElement(name = "IsMsh")
	protected XmlCancelChargeBonusesMembershipInfo membershipInInfo;
	// request and requestToCancel have the same type and differ only by element name. Passing one
	// where the other is meant still compiles, but it sends the wrong request to the server.
	@XmlElement(name = "IsRequest")
	protected XmlRequest request;
	// This element names the earlier request being cancelled, not the current one.
	@XmlElement(name = "IsRequestCanc")
	protected XmlRequest requestToCancel;
	@XmlElement(name = "IsStore")
	protected XmlStore store;

	/**
	 * Gets the value of the cardInInfo property.
	 * 
	 * @return possible object is {@link XmlCancelChargeBonusesCardInInfo }
	 * 
	 */
	public XmlCancelChargeBonusesCardInInfo getCardInInfo() {
		return cardInInfo;
	}

	/**
	 * Sets the value of the cardInInfo property.
	 * 
	 * @param value allowed object is {@link XmlCancelChargeBonusesCardInInfo }
	 * 
	 */
	public void setCardInInfo(final XmlCancelChargeBonusesCardInInfo value) {
		this.cardInInfo = value;
	}

	/**
	 * Gets the value of the membershipInInfo property.
	 * 
	 * @return possible object is {@link XmlCancelChargeBonusesMembershipInfo }
	 * 
	 */
	public XmlCancelChargeBonusesMembershipInfo getMembershipInInfo() {
		return membershipInInfo;
	}

	/**
	 * Sets the value of the membershipInInfo property.
	 * 
	 * @param value allowed object is
	 *            {@link XmlCancelChargeBonusesMembershipInfo }
	 * 
	 */
	public void setMembershipInInfo(
	        final XmlCancelChargeBonusesMembershipInfo value) {
		this.membershipInInfo = value;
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
	 * @param value allowed object is {@link XmlRequest }
	 * 
	 */
	public void setRequest(final XmlRequest value) {
		this.request = value;
	}

	/**
	 * Gets the value of the requestToCancel property.
	 * 
	 * @return possible object is {@link XmlRequest }
	 * 
	 */
	public XmlRequest getRequestToCancel() {
		return requestToCancel;
	}

	/**
	 * Sets the value of the requestToCancel property.
	 * 
	 * @param value allowed object is {@link XmlRequest }
	 * 
	 */
	public void setRequestToCancel(final XmlRequest value) {
		this.requestToCancel = value;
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
	 * @param value allowed object is {@link XmlStore }
	 * 
	 */
	public void setStore(final XmlStore value) {
		this.store = value;
	}

}
