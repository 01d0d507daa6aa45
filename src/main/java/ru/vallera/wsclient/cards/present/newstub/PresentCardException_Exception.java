/*
 * Checked exception that JAX-WS raises for a PresentCardException SOAP fault; the message goes to
 * Exception and the fault bean is kept for getFaultInfo().
 */
package ru.vallera.wsclient.cards.present.newstub;

import javax.xml.ws.WebFault;

@WebFault(name = "PresentCardException", targetNamespace = "http://services.processing.cards.vallera.ru/")
public class PresentCardException_Exception
    extends Exception
{
    private PresentCardException faultInfo;

    public PresentCardException_Exception(String message, PresentCardException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Also keeps the underlying cause, reachable through getCause().
     */
    public PresentCardException_Exception(String message, PresentCardException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: ru.vallera.wsclient.cards.present.newstub.PresentCardException
     */
    public PresentCardException getFaultInfo() {
        // Returns the bean given to the constructor, or null if null was given.
        return faultInfo;
    }

}
