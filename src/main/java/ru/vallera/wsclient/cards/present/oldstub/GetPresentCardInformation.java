/*
 * Request bean for the card information query; it carries only the card number, which is the sole
 * argument of the matching interface method.
 */
package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPresentCardInformation", propOrder = { "cardNumber" })
public class GetPresentCardInformation {

	protected String cardNumber;

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String value) {
		this.cardNumber = value;
	}
}
