package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createPresentCards complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createPresentCards", propOrder = { "sessionId", "cards" })
public class CreatePresentCards {

	// Written first, as propOrder lists it before cards.
	protected String sessionId;
	// One PresentCardsVO element holds the batch. Null omits it, and the setter keeps the caller's
	// object, so later edits show up in this request.
	protected PresentCardsVO cards;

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
	 *     {@link PresentCardsVO }
	 *     
	 */
	public PresentCardsVO getCards() {
		return cards;
	}

	/**
	 * Sets the value of the cards property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link PresentCardsVO }
	 *     
	 */
	public void setCards(PresentCardsVO value) {
		this.cards = value;
	}

}
