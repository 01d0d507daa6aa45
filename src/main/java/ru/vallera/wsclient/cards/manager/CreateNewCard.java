package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createNewCard complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createNewCard", propOrder = { "sessionId", "cardVo" })
public class CreateNewCard {

	// Written first, before cardVo, as propOrder lists it.
	protected String sessionId;
	// The element is named cardVo after the field, so renaming the field changes the element name
	// expected on the other side.
	protected CardVO cardVo;

	/**
	 * Gets the value of the sessionId property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Sets the value of the sessionId property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSessionId(String value) {
		this.sessionId = value;
	}

	/**
	 * Gets the value of the cardVo property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link CardVO }
	 *     
	 */
	public CardVO getCardVo() {
		return cardVo;
	}

	/**
	 * Sets the value of the cardVo property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link CardVO }
	 *     
	 */
	public void setCardVo(CardVO value) {
		this.cardVo = value;
	}

}
