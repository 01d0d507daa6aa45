package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for changePresentCardRangeStatus complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "changePresentCardRangeStatus", propOrder = { "sessionId", "start", "count", "status", "cause", "comment", "user" })
public class ChangePresentCardRangeStatus {

	// propOrder puts sessionId first and user last. The wire order follows that list, so
	// reordering the fields alone changes nothing.
	protected String sessionId;
	// The range start is text, not a number, so leading zeros and non-digit characters are sent
	// exactly as given.
	protected String start;
	// A Long rather than a primitive long, so null leaves the count element out instead of sending
	// zero.
	protected Long count;
	// A null status omits the element, so the request then names no target status.
	protected CardStatus status;
	// Plain text here, unlike the CardBlockingReason enum used by the single-card change request.
	protected String cause;
	protected String comment;
	protected UserVO user;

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
	 * Gets the value of the start property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getStart() {
		return start;
	}

	/**
	 * Sets the value of the start property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setStart(String value) {
		this.start = value;
	}

	/**
	 * Gets the value of the count property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getCount() {
		return count;
	}

	/**
	 * Sets the value of the count property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Long }
	 *     
	 */
	public void setCount(Long value) {
		this.count = value;
	}

	/**
	 * Gets the value of the status property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link CardStatus }
	 *     
	 */
	public CardStatus getStatus() {
		return status;
	}

	/**
	 * Sets the value of the status property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link CardStatus }
	 *     
	 */
	public void setStatus(CardStatus value) {
		this.status = value;
	}

	/**
	 * Gets the value of the cause property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCause() {
		return cause;
	}

	/**
	 * Sets the value of the cause property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCause(String value) {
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

}
