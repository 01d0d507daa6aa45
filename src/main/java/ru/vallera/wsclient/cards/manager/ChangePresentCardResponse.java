package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for changePresentCardResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "changePresentCardResponse", propOrder = { "_return" })
public class ChangePresentCardResponse {

	// return is a Java keyword, so the field is _return and @XmlElement sets the element name.
	// propOrder lists the field name, not the element name.
	@XmlElement(name = "return")
	protected CardVO _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link CardVO }
	 *     
	 */
	public CardVO getReturn() {
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link CardVO }
	 *     
	 */
	public void setReturn(CardVO value) {
		this._return = value;
	}

}
