/*
 * Checked exception standing for the CashException web service fault; each constructor keeps the
 * fault detail bean, which getFaultInfo hands back to callers.
 */
package ru.vallera.wsclient.cash.manager;

import javax.xml.ws.WebFault;

@WebFault(name = "CashException", targetNamespace = "http://cash.vallera.ru/")
public class CashException_Exception
        extends Exception {

    /**
     * Stored as passed in, so it may be null.
     */
    private CashException faultInfo;

    public CashException_Exception(String message, CashException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public CashException_Exception(String message, CashException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    public CashException getFaultInfo() {
        return faultInfo;
    }

}
