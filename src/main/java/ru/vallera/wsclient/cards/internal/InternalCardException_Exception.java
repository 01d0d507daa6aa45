/*
 * Checked exception used for SOAP faults whose detail is an InternalCardException element; the
 * @WebFault name and namespace tie that fault element to this class. The JAXB fault bean sits in
 * faultInfo, separate from the exception's own message text.
 */
package ru.vallera.wsclient.cards.internal;

import javax.xml.ws.WebFault;

@WebFault(name = "InternalCardException", targetNamespace = "http://services.internalcards.cards.vallera.ru/")
public class InternalCardException_Exception
    extends java.lang.Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private InternalCardException faultInfo;

    public InternalCardException_Exception(String message, InternalCardException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public InternalCardException_Exception(String message, InternalCardException faultInfo, Throwable cause) {
        super(message, cause);
        // Both constructors store faultInfo as given without a null check; its message is read
        // through getFaultInfo().
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: ru.vallera.wsclient.cards.internal.InternalCardException
     */
    public InternalCardException getFaultInfo() {
        return faultInfo;
    }

}
