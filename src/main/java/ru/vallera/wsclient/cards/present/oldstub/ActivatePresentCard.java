/*
 * Holds the request parameters of the activate operation as a JAXB bean, so the web service
 * runtime can turn a call on the service interface into an XML element and back. Fields are read
 * and written directly because of FIELD access. The propOrder fixes the order of the child
 * elements in the message, and amount is present only in this request.
 */
package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "activatePresentCard", propOrder = { "cardNumber", "purchaseUid", "amount", "userName", "userTabNumber" })
public class ActivatePresentCard {

	protected String cardNumber;
	protected PurchaseUid purchaseUid;
	protected Long amount;
	protected String userName;
	protected Long userTabNumber;

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String value) {
		this.cardNumber = value;
	}

	public PurchaseUid getPurchaseUid() {
		return purchaseUid;
	}

	public void setPurchaseUid(PurchaseUid value) {
		this.purchaseUid = value;
	}

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long value) {
		this.amount = value;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String value) {
		this.userName = value;
	}

	public Long getUserTabNumber() {
		return userTabNumber;
	}

	public void setUserTabNumber(Long value) {
		this.userTabNumber = value;
	}
}
