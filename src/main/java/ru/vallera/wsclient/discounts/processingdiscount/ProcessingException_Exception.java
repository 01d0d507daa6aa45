/*
 * Checked exception that JAX-WS throws from getBonusAccountBalances when the service returns a
 * ProcessingException fault; it carries the text message and the fault bean.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import javax.xml.ws.WebFault;

@WebFault(name = "ProcessingException", targetNamespace = "http://listners.discount.vallera.ru/")
public class ProcessingException_Exception extends Exception {
    
    private ProcessingException processingException;

    public ProcessingException_Exception(String message, ProcessingException processingException) {
        super(message);
        this.processingException = processingException;
    }

    public ProcessingException_Exception(String message, ProcessingException processingException, Throwable cause) {
        super(message, cause);
        this.processingException = processingException;
    }

    /**
     * Returns the fault bean, which holds the server's optional message.
     */
    public ProcessingException getFaultInfo() {
        return this.processingException;
    }
}
