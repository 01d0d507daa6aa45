package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createPresentCardsResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createPresentCardsResponse", propOrder = { "_return" })
public class CreatePresentCardsResponse {

	// The XML element is return, a Java keyword, so the field is _return. propOrder refers to the
	// field name, not the element.
	@XmlElement(name = "return")
	protected PresentCardsVO _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link PresentCardsVO }
	 *     
	 */
	public PresentCardsVO getReturn() {
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link PresentCardsVO }
	 *     
	 */
	public void setReturn(PresentCardsVO value) {
		this._return = value;
	}

}
