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
@XmlType(name = "", propOrder = { "cashier", "cardInInfo", "store" })
@XmlRootElement(name = "ZfmCrmLoyregPl")
public class XmlActivateLoyCardInput implements Serializable {

	private static final long serialVersionUID = 1L;

	// The element names IsCashier, IsCrd and IsStore must match the service schema exactly.
	// propOrder fixes the output order as cashier, card, store, whatever order the fields are
	// declared in. None of the three is required, so a null one is left out of the request.
	@XmlElement(name = "IsCashier")
	protected XmlCashier cashier;
	@XmlElement(name = "IsCrd")
	protected XmlCardInInfo cardInInfo;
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
	 * @param value allowed object is {@link XmlCashier }
	 * 
	 */
	public void setCashier(final XmlCashier value) {
		this.cashier = value;
	}

	/**
	 * Gets the value of the cardInInfo property.
	 * 
	 * @return possible object is {@link XmlCardInInfo }
	 * 
	 */
	public XmlCardInInfo getCardInInfo() {
		return cardInInfo;
	}

	/**
	 * Sets the value of the cardInInfo property.
	 * 
	 * @param value allowed object is {@link XmlCardInInfo }
	 * 
	 */
	public void setCardInInfo(final XmlCardInInfo value) {
		this.cardInInfo = value;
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
