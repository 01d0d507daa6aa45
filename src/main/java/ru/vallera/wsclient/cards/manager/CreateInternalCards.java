package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createInternalCards complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createInternalCards", propOrder = { "sessionId", "cards" })
public class CreateInternalCards {

	// Elements are written in propOrder: sessionId first, then cards.
	protected String sessionId;
	// A single InternalCardsVO element despite the plural name. Null omits it, and the setter
	// stores the caller's object rather than a copy.
	protected InternalCardsVO cards;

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
	 * Gets the value of the cards property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link InternalCardsVO }
	 *     
	 */
	public InternalCardsVO getCards() {
		return cards;
	}

	/**
	 * Sets the value of the cards property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link InternalCardsVO }
	 *     
	 */
	public void setCards(InternalCardsVO value) {
		this.cards = value;
	}

}
