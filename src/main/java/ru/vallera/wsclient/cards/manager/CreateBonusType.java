package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createBonusType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createBonusType", propOrder = { "sessionId", "bonusAccountType" })
public class CreateBonusType {

	// sessionId comes first in propOrder, followed by bonusAccountType, and the elements are
	// written in that order.
	protected String sessionId;
	// Null leaves the bonusAccountType element out. The setter keeps the caller's object, not a
	// copy.
	protected BonusAccountTypeVO bonusAccountType;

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
	 * Gets the value of the bonusAccountType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BonusAccountTypeVO }
	 *     
	 */
	public BonusAccountTypeVO getBonusAccountType() {
		return bonusAccountType;
	}

	/**
	 * Sets the value of the bonusAccountType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BonusAccountTypeVO }
	 *     
	 */
	public void setBonusAccountType(BonusAccountTypeVO value) {
		this.bonusAccountType = value;
	}

}
