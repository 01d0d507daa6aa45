/*
 * Request bean for the deactivate operation: it carries the card number, purchase identifier and
 * user fields but, unlike the activate request, no amount. The runtime fills it from the interface
 * method's arguments and marshals the fields in propOrder order.
 */
package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deActivatePresentCard", propOrder = { "cardNumber", "purchaseUid", "userName", "userTabNumber" })
public class DeActivatePresentCard {

	protected String cardNumber;
	protected PurchaseUid purchaseUid;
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
