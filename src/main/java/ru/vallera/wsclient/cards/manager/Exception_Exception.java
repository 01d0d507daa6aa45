package ru.vallera.wsclient.cards.manager;

import javax.xml.ws.WebFault;

/**
 * Ошибка сервиса, переданная в SOAP fault; подробности - в faultInfo.
 */
@WebFault(name = "Exception", targetNamespace = "http://cards.vallera.ru/")
public class Exception_Exception
    extends java.lang.Exception
{

    private Exception faultInfo;

    public Exception_Exception(String message, Exception faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public Exception_Exception(String message, Exception faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public Exception getFaultInfo() {
        return faultInfo;
    }

}
