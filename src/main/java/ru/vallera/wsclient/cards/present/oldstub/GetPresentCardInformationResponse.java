/*
 * Response wrapper for the information query, holding the card details that the query method
 * returns.
 */
package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getPresentCardInformationResponse", propOrder = { "_return" })
public class GetPresentCardInformationResponse {

	// Named _return since return is reserved in Java; the annotation keeps the XML element name
	// return.
	@XmlElement(name = "return")
	protected PresentCardInformationVO _return;

	public PresentCardInformationVO getReturn() {
		return _return;
	}

	public void setReturn(PresentCardInformationVO value) {
		this._return = value;
	}
}
