package ru.vallera.wsclient.cash.server;

import javax.xml.ws.WebFault;

/**
 * The name and namespace must match the fault detail element, or the runtime cannot map the SOAP
 * fault to this exception.
 */
@WebFault(name = "CashToServerException", targetNamespace = "http://transport.cash.vallera.ru/")
public class CashToServerException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private CashToServerException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public CashToServerException_Exception(String message, CashToServerException faultInfo) {
        super(message);
        // Holds the decoded detail element. It is stored as given, so it may be null.
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public CashToServerException_Exception(String message, CashToServerException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: ru.vallera.wsclient.cash.server.CashToServerException
     */
    public CashToServerException getFaultInfo() {
        // Read problemCode and message from here; getMessage() on the exception itself returns
        // only the fault string.
        return faultInfo;
    }

}
