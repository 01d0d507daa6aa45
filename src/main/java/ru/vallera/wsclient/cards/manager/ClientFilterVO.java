package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for clientFilterVO complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clientFilterVO", propOrder = { "birthDate", "email", "firstName", "lastName", "middleName", "passNumber", "passSerie", "phone", "showOnlyDeferred" })
public class ClientFilterVO {

	// Marshalled as xs:dateTime, so any time of day and time zone on the calendar are sent along
	// with the date.
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar birthDate;
	// Each string criterion is optional. Null leaves its element out of the XML.
	protected String email;
	protected String firstName;
	protected String lastName;
	protected String middleName;
	// passNumber and passSerie are separate elements, so a filter may carry either one alone.
	protected String passNumber;
	protected String passSerie;
	protected String phone;
	// A primitive, so it is always sent and defaults to false. Unlike the string criteria, it
	// cannot be left unset.
	protected boolean showOnlyDeferred;

	/**
	 * Gets the value of the birthDate property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public XMLGregorianCalendar getBirthDate() {
		return birthDate;
	}

	/**
	 * Sets the value of the birthDate property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public void setBirthDate(XMLGregorianCalendar value) {
		// Keeps the caller's calendar object itself. XMLGregorianCalendar is mutable, so changing
		// it afterwards changes this filter too.
		this.birthDate = value;
	}

	/**
	 * Gets the value of the email property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Sets the value of the email property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setEmail(String value) {
		this.email = value;
	}

	/**
	 * Gets the value of the firstName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * Sets the value of the firstName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setFirstName(String value) {
		this.firstName = value;
	}

	/**
	 * Gets the value of the lastName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * Sets the value of the lastName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLastName(String value) {
		this.lastName = value;
	}

	/**
	 * Gets the value of the middleName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMiddleName() {
		return middleName;
	}

	/**
	 * Sets the value of the middleName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMiddleName(String value) {
		this.middleName = value;
	}

	/**
	 * Gets the value of the passNumber property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPassNumber() {
		return passNumber;
	}

	/**
	 * Sets the value of the passNumber property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPassNumber(String value) {
		this.passNumber = value;
	}

	/**
	 * Gets the value of the passSerie property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPassSerie() {
		return passSerie;
	}

	/**
	 * Sets the value of the passSerie property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPassSerie(String value) {
		this.passSerie = value;
	}

	/**
	 * Gets the value of the phone property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * Sets the value of the phone property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPhone(String value) {
		this.phone = value;
	}

	/**
	 * Gets the value of the showOnlyDeferred property.
	 * 
	 */
	public boolean isShowOnlyDeferred() {
		// An element missing from the XML unmarshals to false.
		return showOnlyDeferred;
	}

	/**
	 * Sets the value of the showOnlyDeferred property.
	 * 
	 */
	public void setShowOnlyDeferred(boolean value) {
		// false is written as an explicit value, not as the absence of the flag.
		this.showOnlyDeferred = value;
	}

}
