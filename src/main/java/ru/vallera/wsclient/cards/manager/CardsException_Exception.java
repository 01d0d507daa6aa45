/*
 * Checked exception that carries a CardsException fault bean, so a SOAP fault from the cards
 * service reaches callers with its data list, message and type kept in getFaultInfo.
 */
package ru.vallera.wsclient.cards.manager;

import javax.xml.ws.WebFault;

@WebFault(name = "CardsException", targetNamespace = "http://cards.vallera.ru/")
public class CardsException_Exception
    extends java.lang.Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private CardsException faultInfo;

    public CardsException_Exception(String message, CardsException faultInfo) {
        super(message);
        // The fault bean is stored as given, null included, and getFaultInfo hands back this same
        // reference.
        this.faultInfo = faultInfo;
    }

    public CardsException_Exception(String message, CardsException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: ru.vallera.wsclient.cards.manager.CardsException
     */
    public CardsException getFaultInfo() {
        return faultInfo;
    }

}
