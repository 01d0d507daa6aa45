package ru.vallera.wsclient.crm585;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ZstCrdCrmLoyBonRemRed complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZstCrdCrmLoyBonRemRed", propOrder = "cardNumber")
public class XmlCancelChargeBonusesCardInInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The card number is sent as ExtId and is the only element of this type. It is marked
	 * required, but no format or null check is made here.
	 */
	@XmlElement(name = "ExtId", required = true)
	protected String cardNumber;

	/**
	 * Gets the value of the cardNumber property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCardNumber() {
		return cardNumber;
	}

	/**
	 * Sets the value of the cardNumber property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCardNumber(final String value) {
		this.cardNumber = value;
	}

}
