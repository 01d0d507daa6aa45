package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createInternalCardsResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createInternalCardsResponse", propOrder = { "_return" })
public class CreateInternalCardsResponse {

	// The element is return, a Java keyword, hence the field _return. A rename must keep
	// @XmlElement and propOrder in step.
	@XmlElement(name = "return")
	protected InternalCardsVO _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link InternalCardsVO }
	 *     
	 */
	public InternalCardsVO getReturn() {
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link InternalCardsVO }
	 *     
	 */
	public void setReturn(InternalCardsVO value) {
		this._return = value;
	}

}
