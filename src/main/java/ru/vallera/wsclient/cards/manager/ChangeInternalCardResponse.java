package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for changeInternalCardResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "changeInternalCardResponse", propOrder = { "_return" })
public class ChangeInternalCardResponse {

	// The XML element is named return, which is a Java keyword, so the field is _return. propOrder
	// names the field, so renaming it means updating both.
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
