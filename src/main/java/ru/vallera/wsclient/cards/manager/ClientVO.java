package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for clientVO complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clientVO", propOrder = { "auto", "birthDate", "childrenAge", "clientAddress", "deleted", "email", "firstName", "guid", "isCompleted", "lastChangeDate", "lastName", "marital", "middleName", "mobileOperator", "mobilePhone", "passport", "phone", "sendBy", "sendCatalog", "sex", "shopNumber" })
public class ClientVO
    extends BaseVO
{

	// Fields inherited from BaseVO are marshalled before the ones declared here. propOrder covers
	// only this class and orders its fields within the element.
	protected Boolean auto;
	// Carried as plain text, not as xs:dateTime like lastChangeDate or the filter's birthDate. No
	// format is checked or converted here.
	protected String birthDate;
	protected String childrenAge;
	// Nested address element. Null omits it entirely rather than sending an empty address.
	protected ClientAddress clientAddress;
	protected Boolean deleted;
	protected String email;
	protected String firstName;
	// guid is a nullable Long, so null omits the element.
	protected Long guid;
	// The element is named isCompleted, which is why the getter reads isIsCompleted. Renaming the
	// field would rename the element.
	protected Boolean isCompleted;
	// Written as xs:dateTime, so the time and zone on the calendar are sent too.
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar lastChangeDate;
	protected String lastName;
	// marital, auto and deleted each have three states: null, true or false. Null leaves the
	// element out.
	protected Boolean marital;
	protected String middleName;
	protected String mobileOperator;
	// phone and mobilePhone are independent elements, and setting one does not touch the other.
	protected String mobilePhone;
	// A nested PassportVO element held by reference, so editing the same object elsewhere changes
	// this client.
	protected PassportVO passport;
	protected String phone;
	// sendBy and sex are enums, and null leaves their element out.
	protected SendBy sendBy;
	// The only primitive flag here. It is always marshalled, reads false when the element is
	// absent, and cannot express "not set".
	protected boolean sendCatalog;
	protected Sex sex;
	// shopNumber is text, not a number, so leading zeros are kept.
	protected String shopNumber;

	/**
	 * Gets the value of the auto property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public Boolean isAuto() {
		// Named isAuto although it returns Boolean. JAXB binds the field directly, so XML is
		// unaffected, but JavaBeans introspection treats is-getters as properties only for
		// primitive boolean.
		return auto;
	}

	/**
	 * Sets the value of the auto property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setAuto(Boolean value) {
		this.auto = value;
	}

	/**
	 * Gets the value of the birthDate property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBirthDate() {
		return birthDate;
	}

	/**
	 * Sets the value of the birthDate property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBirthDate(String value) {
		this.birthDate = value;
	}

	/**
	 * Gets the value of the childrenAge property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getChildrenAge() {
		return childrenAge;
	}

	/**
	 * Sets the value of the childrenAge property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setChildrenAge(String value) {
		this.childrenAge = value;
	}

	/**
	 * Gets the value of the clientAddress property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ClientAddress }
	 *     
	 */
	public ClientAddress getClientAddress() {
		return clientAddress;
	}

	/**
	 * Sets the value of the clientAddress property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ClientAddress }
	 *     
	 */
	public void setClientAddress(ClientAddress value) {
		this.clientAddress = value;
	}

	/**
	 * Gets the value of the deleted property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public Boolean isDeleted() {
		return deleted;
	}

	/**
	 * Sets the value of the deleted property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setDeleted(Boolean value) {
		this.deleted = value;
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
	 * Gets the value of the guid property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getGuid() {
		return guid;
	}

	/**
	 * Sets the value of the guid property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Long }
	 *     
	 */
	public void setGuid(Long value) {
		this.guid = value;
	}

	/**
	 * Gets the value of the isCompleted property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public Boolean isIsCompleted() {
		// Returns null when isCompleted was absent, so unboxing the result straight into a boolean
		// throws NullPointerException.
		return isCompleted;
	}

	/**
	 * Sets the value of the isCompleted property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setIsCompleted(Boolean value) {
		this.isCompleted = value;
	}

	/**
	 * Gets the value of the lastChangeDate property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public XMLGregorianCalendar getLastChangeDate() {
		return lastChangeDate;
	}

	/**
	 * Sets the value of the lastChangeDate property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link XMLGregorianCalendar }
	 *     
	 */
	public void setLastChangeDate(XMLGregorianCalendar value) {
		this.lastChangeDate = value;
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
	 * Gets the value of the marital property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Boolean }
	 *     
	 */
	public Boolean isMarital() {
		return marital;
	}

	/**
	 * Sets the value of the marital property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Boolean }
	 *     
	 */
	public void setMarital(Boolean value) {
		this.marital = value;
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
	 * Gets the value of the mobileOperator property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMobileOperator() {
		return mobileOperator;
	}

	/**
	 * Sets the value of the mobileOperator property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMobileOperator(String value) {
		this.mobileOperator = value;
	}

	/**
	 * Gets the value of the mobilePhone property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMobilePhone() {
		return mobilePhone;
	}

	/**
	 * Sets the value of the mobilePhone property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMobilePhone(String value) {
		this.mobilePhone = value;
	}

	/**
	 * Gets the value of the passport property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link PassportVO }
	 *     
	 */
	public PassportVO getPassport() {
		return passport;
	}

	/**
	 * Sets the value of the passport property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link PassportVO }
	 *     
	 */
	public void setPassport(PassportVO value) {
		this.passport = value;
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
	 * Gets the value of the sendBy property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link SendBy }
	 *     
	 */
	public SendBy getSendBy() {
		return sendBy;
	}

	/**
	 * Sets the value of the sendBy property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link SendBy }
	 *     
	 */
	public void setSendBy(SendBy value) {
		this.sendBy = value;
	}

	/**
	 * Gets the value of the sendCatalog property.
	 * 
	 */
	public boolean isSendCatalog() {
		return sendCatalog;
	}

	/**
	 * Sets the value of the sendCatalog property.
	 * 
	 */
	public void setSendCatalog(boolean value) {
		// false is sent explicitly, so it cannot be told apart from a client that never set the
		// flag.
		this.sendCatalog = value;
	}

	/**
	 * Gets the value of the sex property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Sex }
	 *     
	 */
	public Sex getSex() {
		return sex;
	}

	/**
	 * Sets the value of the sex property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Sex }
	 *     
	 */
	public void setSex(Sex value) {
		this.sex = value;
	}

	/**
	 * Gets the value of the shopNumber property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getShopNumber() {
		return shopNumber;
	}

	/**
	 * Sets the value of the shopNumber property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setShopNumber(String value) {
		this.shopNumber = value;
	}

}
