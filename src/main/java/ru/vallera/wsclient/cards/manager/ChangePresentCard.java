package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for changePresentCard complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "changePresentCard", propOrder = { "sessionId", "oldCard", "newCard", "user", "cause", "comment" })
public class ChangePresentCard {

	// Access is FIELD, so each field name is its XML element name. Element order follows
	// propOrder, not declaration order, so a new field must be listed there too.
	protected String sessionId;
	// A null oldCard or newCard leaves that element out of the request. The setters keep the
	// caller's CardVO object, so later edits to it show up here.
	protected CardVO oldCard;
	protected CardVO newCard;
	protected UserVO user;
	// Typed as the CardBlockingReason enum here, whereas the range-status request carries its
	// cause as free text.
	protected CardBlockingReason cause;
	protected String comment;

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
	 * Gets the value of the oldCard property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link CardVO }
	 *     
	 */
	public CardVO getOldCard() {
		return oldCard;
	}

	/**
	 * Sets the value of the oldCard property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link CardVO }
	 *     
	 */
	public void setOldCard(CardVO value) {
		this.oldCard = value;
	}

	/**
	 * Gets the value of the newCard property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link CardVO }
	 *     
	 */
	public CardVO getNewCard() {
		return newCard;
	}

	/**
	 * Sets the value of the newCard property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link CardVO }
	 *     
	 */
	public void setNewCard(CardVO value) {
		this.newCard = value;
	}

	/**
	 * Gets the value of the user property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link UserVO }
	 *     
	 */
	public UserVO getUser() {
		return user;
	}

	/**
	 * Sets the value of the user property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link UserVO }
	 *     
	 */
	public void setUser(UserVO value) {
		this.user = value;
	}

	/**
	 * Gets the value of the cause property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link CardBlockingReason }
	 *     
	 */
	public CardBlockingReason getCause() {
		return cause;
	}

	/**
	 * Sets the value of the cause property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link CardBlockingReason }
	 *     
	 */
	public void setCause(CardBlockingReason value) {
		this.cause = value;
	}

	/**
	 * Gets the value of the comment property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Sets the value of the comment property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setComment(String value) {
		this.comment = value;
	}

}
