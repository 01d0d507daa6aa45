/*
 * JAXB bean where the element's text content is value and every other field is an XML attribute.
 * These attributes cover bonus amounts, the card, the account type code and a validity window
 * given by first and last dateTime.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bonusType", propOrder = {
		"value"
})
@SuppressWarnings("all")
public class BonusType {

	// @XmlValue allows only attributes beside it, so adding a child-element field here would break
	// the JAXB mapping.
	@XmlValue
	protected String value;
	// Attribute names are case-sensitive and must match as written, e.g. AdvertActGUID in capitals
	// while bonusvalue is lower case.
	@XmlAttribute(name = "AdvertActGUID")
	protected Long advertActGUID;
	@XmlAttribute(name = "bonusvalue")
	protected Double bonusvalue;
	// The dateTime schema type makes lastdate and firstdate carry time of day as well as date; the
	// setters store the given calendar reference.
	@XmlAttribute(name = "lastdate")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar lastdate;
	@XmlAttribute(name = "firstdate")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar firstdate;
	@XmlAttribute(name = "accountTypeCode")
	protected Long accountTypeCode;
	@XmlAttribute(name = "card")
	protected String card;
	// Boxed Double and Long attributes stay null when absent and are then left out on marshalling.
	@XmlAttribute(name = "bonustotal")
	protected Double bonustotal;
	@XmlAttribute(name = "bonusactive")
	protected Double bonusactive;

	public BonusType() { }


	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public Long getAdvertActGUID() {
		return advertActGUID;
	}
	public void setAdvertActGUID(Long value) {
		this.advertActGUID = value;
	}
	public Double getBonusvalue() {
		return bonusvalue;
	}
	public void setBonusvalue(Double value) {
		this.bonusvalue = value;
	}
	public XMLGregorianCalendar getLastdate() {
		return lastdate;
	}
	public void setLastdate(XMLGregorianCalendar value) {
		this.lastdate = value;
	}
	public XMLGregorianCalendar getFirstdate() {
		return firstdate;
	}
	public void setFirstdate(XMLGregorianCalendar value) {
		this.firstdate = value;
	}
	public Long getAccountTypeCode() {
		return accountTypeCode;
	}
	public void setAccountTypeCode(Long value) {
		this.accountTypeCode = value;
	}
	public String getCard() {
		return card;
	}
	public void setCard(String value) {
		this.card = value;
	}
	public Double getBonustotal() {
		return bonustotal;
	}
	public void setBonustotal(Double value) {
		this.bonustotal = value;
	}
	public Double getBonusactive() {
		return bonusactive;
	}
	public void setBonusactive(Double value) {
		this.bonusactive = value;
	}

}
