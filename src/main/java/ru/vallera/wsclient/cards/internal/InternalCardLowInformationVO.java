package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for internalCardLowInformationVO complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="internalCardLowInformationVO">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="bonusAccount" type="{http://services.internalcards.cards.vallera.ru/}bonusAccountVO" minOccurs="0"/>
 *         &lt;element name="bonusAmount" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="cardNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cardTypeName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="clientVO" type="{http://services.internalcards.cards.vallera.ru/}clientVO" minOccurs="0"/>
 *         &lt;element name="personalized" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "internalCardLowInformationVO", propOrder = {
		"bonusAccount",
		"bonusAmount",
		"cardNumber",
		"cardTypeName",
		"clientVO",
		"personalized"
})
public class InternalCardLowInformationVO {

	// With FIELD access, JAXB reads and writes these fields directly, so logic added to the
	// getters or setters is skipped during marshalling. The element order in the message comes
	// from propOrder, not from this declaration order. Renaming a field means updating propOrder
	// too, or the JAXB context fails to build.
	protected BonusAccountVO bonusAccount;
	// A null value leaves the element out of the message, which the schema allows through
	// minOccurs="0".
	protected Long bonusAmount;
	protected String cardNumber;
	protected String cardTypeName;
	// The getter returns this same nested object, so changes made through it change this VO.
	protected ClientVO clientVO;
	// This is a primitive because the schema makes the element required. It is always written, and
	// when a message lacks it the value stays false after unmarshalling.
	protected boolean personalized;

	/**
	 * Gets the value of the bonusAccount property.
	 * 
	 * @return possible object is {@link BonusAccountVO }
	 * 
	 */
	public BonusAccountVO getBonusAccount() {
		return bonusAccount;
	}

	/**
	 * Sets the value of the bonusAccount property.
	 * 
	 * @param value allowed object is {@link BonusAccountVO }
	 * 
	 */
	public void setBonusAccount(BonusAccountVO value) {
		this.bonusAccount = value;
	}

	/**
	 * Gets the value of the bonusAmount property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getBonusAmount() {
		return bonusAmount;
	}

	/**
	 * Sets the value of the bonusAmount property.
	 * 
	 * @param value allowed object is {@link Long }
	 * 
	 */
	public void setBonusAmount(Long value) {
		this.bonusAmount = value;
	}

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
	public void setCardNumber(String value) {
		this.cardNumber = value;
	}

	/**
	 * Gets the value of the cardTypeName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCardTypeName() {
		return cardTypeName;
	}

	/**
	 * Sets the value of the cardTypeName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCardTypeName(String value) {
		this.cardTypeName = value;
	}

	/**
	 * Gets the value of the clientVO property.
	 * 
	 * @return possible object is {@link ClientVO }
	 * 
	 */
	public ClientVO getClientVO() {
		return clientVO;
	}

	/**
	 * Sets the value of the clientVO property.
	 * 
	 * @param value allowed object is {@link ClientVO }
	 * 
	 */
	public void setClientVO(ClientVO value) {
		this.clientVO = value;
	}

	/**
	 * Gets the value of the personalized property.
	 * 
	 */
	public boolean isPersonalized() {
		return personalized;
	}

	/**
	 * Sets the value of the personalized property.
	 * 
	 */
	public void setPersonalized(boolean value) {
		this.personalized = value;
	}

}
