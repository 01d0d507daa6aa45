package ru.vallera.wsclient.cards.external;

import javax.xml.ws.WebFault;

@WebFault(name = "CardsException", targetNamespace = "http://externalcards.cards.vallera.ru/")
public class CardsException_Exception extends Exception {

	/**
	 * Java type that goes as soapenv:Fault detail element.
	 * 
	 */
	private CardsException faultInfo;

	/**
	 * 
	 * @param faultInfo
	 * @param message
	 */
	public CardsException_Exception(String message, CardsException faultInfo) {
		super(message);
		// faultInfo is stored as given and may be null. getFaultInfo returns the same reference.
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @param faultInfo
	 * @param message
	 * @param cause
	 */
	public CardsException_Exception(String message, CardsException faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @return returns fault bean: ru.vallera.wsclient.cards.external.CardsException
	 */
	public CardsException getFaultInfo() {
		return faultInfo;
	}

}
