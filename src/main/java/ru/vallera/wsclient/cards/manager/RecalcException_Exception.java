/*
 * Checked exception raised for the RecalcException web fault, wrapping its fault bean so callers
 * can read the server-side message through getFaultInfo.
 */
package ru.vallera.wsclient.cards.manager;

import javax.xml.ws.WebFault;

@WebFault(name = "RecalcException", targetNamespace = "http://cards.vallera.ru/")
public class RecalcException_Exception
        extends java.lang.Exception
{

    private RecalcException faultInfo;

    public RecalcException_Exception(String message, RecalcException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Also keeps the underlying Throwable in the exception chain.
     */
    public RecalcException_Exception(String message, RecalcException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: ru.vallera.wsclient.cards.manager.RecalcException
     */
    public RecalcException getFaultInfo() {
        // Returns the bean given to the constructor, null if none was passed.
        return faultInfo;
    }

}
