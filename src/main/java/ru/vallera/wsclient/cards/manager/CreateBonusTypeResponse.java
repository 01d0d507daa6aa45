package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createBonusTypeResponse complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createBonusTypeResponse", propOrder = { "_return" })
public class CreateBonusTypeResponse {

	// return is a Java keyword, so the field is _return and @XmlElement restores the element name.
	// propOrder names the field, not the element.
	@XmlElement(name = "return")
	protected BonusAccountTypeVO _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BonusAccountTypeVO }
	 *     
	 */
	public BonusAccountTypeVO getReturn() {
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BonusAccountTypeVO }
	 *     
	 */
	public void setReturn(BonusAccountTypeVO value) {
		this._return = value;
	}

}
