package ru.vallera.wsclient.topology.manager;

import javax.xml.ws.WebFault;

/**
 * Checked exception the proxy throws when the service returns a ValidationException fault.
 * getFaultInfo returns the detail bean, which is separate from this exception's own message.
 */
@WebFault(name = "ValidationException", targetNamespace = "http://topology.vallera.ru/")
public class ValidationException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private ValidationException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public ValidationException_Exception(String message, ValidationException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public ValidationException_Exception(String message, ValidationException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: ru.vallera.wsclient.topology.manager.ValidationException
     */
    public ValidationException getFaultInfo() {
        return faultInfo;
    }

}
