package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for isPassportValid complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="isPassportValid">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="passport" type="{http://services.internalcards.cards.vallera.ru/}passport" minOccurs="0"/>
 *         &lt;element name="clientId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "isPassportValid", propOrder = {
		"passport",
		"clientId"
})
public class IsPassportValid {

	// Request wrapper for isPassportValid, filled by the proxy from the passport and clientId
	// arguments. Both elements are optional in the schema, so a null argument omits its element.
	// propOrder fixes passport before clientId in the message.
	protected Passport passport;
	protected Long clientId;

	/**
	 * Gets the value of the passport property.
	 * 
	 * @return possible object is {@link Passport }
	 * 
	 */
	public Passport getPassport() {
		return passport;
	}

	/**
	 * Sets the value of the passport property.
	 * 
	 * @param value allowed object is {@link Passport }
	 * 
	 */
	public void setPassport(Passport value) {
		this.passport = value;
	}

	/**
	 * Gets the value of the clientId property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getClientId() {
		return clientId;
	}

	/**
	 * Sets the value of the clientId property.
	 * 
	 * @param value allowed object is {@link Long }
	 * 
	 */
	public void setClientId(Long value) {
		this.clientId = value;
	}

}
