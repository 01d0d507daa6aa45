package ru.vallera.wsclient.cards.external;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for createExternalCardsResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="createExternalCardsResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://externalcards.cards.vallera.ru/}externalCardsVO" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createExternalCardsResponse", propOrder = { "_return" })
public class CreateExternalCardsResponse {

	// Named _return because return is a Java keyword. The annotation restores the element name the
	// service expects. The field is null when the response carries no card.
	@XmlElement(name = "return")
	protected ExternalCardsVO _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return possible object is {@link ExternalCardsVO }
	 * 
	 */
	public ExternalCardsVO getReturn() {
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *            allowed object is {@link ExternalCardsVO }
	 * 
	 */
	public void setReturn(ExternalCardsVO value) {
		this._return = value;
	}

}
