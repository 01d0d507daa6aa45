/*
 * Response wrapper for activation; the runtime unwraps its one field into the service method's
 * return value.
 */
package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "activatePresentCardResponse", propOrder = { "_return" })
public class ActivatePresentCardResponse {

	// The field is named _return because return is a Java keyword; the annotation maps it back to
	// the element name return.
	@XmlElement(name = "return")
	protected PresentCardInformationVO _return;

	public PresentCardInformationVO getReturn() {
		return _return;
	}

	public void setReturn(PresentCardInformationVO value) {
		this._return = value;
	}
}
