/*
 * Checked exception mapped by @WebFault to the DeletingException fault, holding that bean so
 * callers can read its message and reason.
 */
package ru.vallera.wsclient.topology.manager;

import javax.xml.ws.WebFault;

@WebFault(name = "DeletingException", targetNamespace = "http://topology.vendor.example/")
public class DeletingException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private DeletingException faultInfo;

    public DeletingException_Exception(String message, DeletingException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Also passes the cause to Exception, so getCause() returns it.
     */
    public DeletingException_Exception(String message, DeletingException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: ru.vallera.wsclient.topology.manager.DeletingException
     */
    public DeletingException getFaultInfo() {
        // Returns the stored bean itself, or null if null was passed in.
        return faultInfo;
    }

}
