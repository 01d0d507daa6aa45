/*
 * Checked exception for a SOAP fault whose detail element binds to the ValidationException bean;
 * the message goes to Exception and the bean is kept for getFaultInfo.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.ws.WebFault;

/**
 * JAX-WS matches this name and namespace against the fault detail element to choose this class.
 */
@WebFault(name = "ValidationException", targetNamespace = "http://cash.vallera.ru/")
public class ValidationException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private ValidationException faultInfo;

    public ValidationException_Exception(String message, ValidationException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * The cause is chained through Exception, so its stack trace stays with the fault bean.
     */
    public ValidationException_Exception(String message, ValidationException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: ru.vallera.wsclient.cash.manager.ValidationException
     */
    public ValidationException getFaultInfo() {
        return faultInfo;
    }

}
