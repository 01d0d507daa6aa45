package ru.vallera.wsclient.cards.internal;

import javax.xml.ws.WebFault;

/**
 * Name and namespace match the RecalcException detail type and this package's namespace. That
 * match is how the fault maps to this exception.
 */
@WebFault(name = "RecalcException", targetNamespace = "http://services.internalcards.cards.vallera.ru/")
public class RecalcException_Exception
    extends java.lang.Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private RecalcException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public RecalcException_Exception(String message, RecalcException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public RecalcException_Exception(String message, RecalcException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: ru.vallera.wsclient.cards.internal.RecalcException
     */
    public RecalcException getFaultInfo() {
        // Null when built with a null bean.
        return faultInfo;
    }

}
