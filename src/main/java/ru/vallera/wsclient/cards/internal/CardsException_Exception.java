package ru.vallera.wsclient.cards.internal;

import javax.xml.ws.WebFault;

/**
 * Binds the SOAP fault whose detail element is CardsException in this namespace. JAX-WS turns such
 * faults into this checked exception, and the name and namespace have to match the service's
 * fault.
 */
@WebFault(name = "CardsException", targetNamespace = "http://services.internalcards.cards.vallera.ru/")
public class CardsException_Exception
    extends java.lang.Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     *
     */
    private CardsException faultInfo;

    /**
     * Constructor required by JAX-WS
     *
     */
    public CardsException_Exception(String message, CardsException faultInfo) {
        super(message);
        // Stored as given, with no null check.
        this.faultInfo = faultInfo;
    }

    /**
     * Constructor required by JAX-WS
     *
     */
    public CardsException_Exception(String message, CardsException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     *
     * @return
     *     returns fault bean: ru.vallera.wsclient.cards.internal.CardsException
     */
    public CardsException getFaultInfo() {
        // Carries the service's type, message and data for the failure.
        return faultInfo;
    }

}
