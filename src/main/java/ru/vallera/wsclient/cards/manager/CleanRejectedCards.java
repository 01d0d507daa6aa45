package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cleanRejectedCards complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cleanRejectedCards", propOrder = { "sessionId" })
public class CleanRejectedCards {

	// This is the request's only element. With a null sessionId the request is sent with no child
	// elements at all.
	protected String sessionId;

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

}
