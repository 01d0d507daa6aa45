/*
 * Checked exception that JAX-WS raises for a DeletingException fault, carrying the fault bean
 * alongside the message.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.ws.WebFault;

@WebFault(name = "DeletingException", targetNamespace = "http://cash.vallera.ru/")
public class DeletingException_Exception
    extends Exception
{

    /**
     * Set only in the constructors and exposed without a setter; it is null if a caller passes
     * null.
     */
    private DeletingException faultInfo;

    public DeletingException_Exception(String message, DeletingException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public DeletingException_Exception(String message, DeletingException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public DeletingException getFaultInfo() {
        return faultInfo;
    }

}
