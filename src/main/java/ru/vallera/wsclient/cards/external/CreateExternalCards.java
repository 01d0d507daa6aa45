package ru.vallera.wsclient.cards.external;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for createExternalCards complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="createExternalCards">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="cards" type="{http://externalcards.cards.vallera.ru/}externalCardsVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createExternalCards", propOrder = { "sessionId", "cards" })
public class CreateExternalCards {

	// Request wrapper for createExternalCards. Elements are written in propOrder, sessionId then
	// cards. Both are optional, so a null field is left out of the request.
	protected String sessionId;
	protected ExternalCardsVO cards;

	/**
	 * Gets the value of the sessionId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Sets the value of the sessionId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSessionId(String value) {
		this.sessionId = value;
	}

	/**
	 * Gets the value of the cards property.
	 * 
	 * @return possible object is {@link ExternalCardsVO }
	 * 
	 */
	public ExternalCardsVO getCards() {
		return cards;
	}

	/**
	 * Sets the value of the cards property.
	 * 
	 * @param value
	 *            allowed object is {@link ExternalCardsVO }
	 * 
	 */
	public void setCards(ExternalCardsVO value) {
		this.cards = value;
	}

}
