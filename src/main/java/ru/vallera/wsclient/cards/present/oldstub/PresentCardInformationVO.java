/*
 * Card details returned by the activate, deactivate, information and undo operations, bound by
 * field to child elements in propOrder order. Every number field is a Long object, so a missing
 * element leaves it null and callers must check before unboxing. The status is bound through the
 * enum's XmlEnumValue spellings.
 */
package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "presentCardInformationVO", propOrder = { "amount", "cardNumber", "expirationDate", "maxAmount", "multiplicity", "status" })
public class PresentCardInformationVO {

	protected Long amount;
	protected String cardNumber;
	// Marked as dateTime so that both date and time are written; XMLGregorianCalendar keeps any
	// timezone offset the XML value carried.
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar expirationDate;
	protected Long maxAmount;
	protected Long multiplicity;
	protected CardStatus status;

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long value) {
		this.amount = value;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String value) {
		this.cardNumber = value;
	}

	public XMLGregorianCalendar getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(XMLGregorianCalendar value) {
		this.expirationDate = value;
	}

	public Long getMaxAmount() {
		return maxAmount;
	}

	public void setMaxAmount(Long value) {
		this.maxAmount = value;
	}

	public Long getMultiplicity() {
		return multiplicity;
	}

	public void setMultiplicity(Long value) {
		this.multiplicity = value;
	}

	public CardStatus getStatus() {
		return status;
	}

	public void setStatus(CardStatus value) {
		this.status = value;
	}
}
