/*
 * Checked exception that JAX-WS raises when the service answers with the DeletingException fault
 * named in @WebFault. The fault detail bean travels in faultInfo and is read back through
 * getFaultInfo, separately from the Throwable message.
 */
package ru.vallera.wsclient.scales.manager;

import javax.xml.ws.WebFault;

@WebFault(name = "DeletingException", targetNamespace = "http://gui.scales.vallera.ru/")
public class DeletingException_Exception
    extends Exception
{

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
