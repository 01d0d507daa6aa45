/*
 * Checked exception that the service interface declares. The WebFault annotation ties it to the
 * fault element, so a fault from the service surfaces as this type, and the bean from getFaultInfo
 * holds its details.
 */
package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.ws.WebFault;

@WebFault(name = "PresentCardException", targetNamespace = "http://services.processing.cards.vallera.ru/")
public class PresentCardException_Exception extends Exception {

	private PresentCardException faultInfo;

	public PresentCardException_Exception(String message, PresentCardException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public PresentCardException_Exception(String message, PresentCardException faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	public PresentCardException getFaultInfo() {
		return faultInfo;
	}
}
