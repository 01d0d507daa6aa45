/*
 * Response wrapper for deactivation; its one field becomes the card information that the
 * deactivate interface method returns.
 */
package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deActivatePresentCardResponse", propOrder = { "_return" })
public class DeActivatePresentCardResponse {

	// The underscore avoids the Java keyword, while the element name in XML stays return.
	@XmlElement(name = "return")
	protected PresentCardInformationVO _return;

	public PresentCardInformationVO getReturn() {
		return _return;
	}

	public void setReturn(PresentCardInformationVO value) {
		this._return = value;
	}
}
