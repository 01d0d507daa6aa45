/*
 * Declares the SOAP contract that client proxies implement: one notifyNewCash operation that sends
 * a shop number and a cash number, wrapped in the NotifyNewCash request bean, and returns nothing.
 * A server fault arrives as CashToServerException_Exception carrying the CashToServerException
 * detail.
 */
package ru.vallera.wsclient.cash.server;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "CashToServerService", targetNamespace = "http://transport.cash.vallera.ru/")
@XmlSeeAlso({
    // Listing ObjectFactory makes JAXB register the request, response and fault element
    // declarations along with this interface.
    ObjectFactory.class
})
public interface CashToServerService {


    /**
     * 
     * @param cashNumber
     * @param shopNumber
     * @throws CashToServerException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "notifyNewCash", targetNamespace = "http://transport.cash.vallera.ru/", className = "ru.vallera.wsclient.cash.server.NotifyNewCash")
    @ResponseWrapper(localName = "notifyNewCashResponse", targetNamespace = "http://transport.cash.vallera.ru/", className = "ru.vallera.wsclient.cash.server.NotifyNewCashResponse")
    public void notifyNewCash(
        @WebParam(name = "shopNumber", targetNamespace = "")
        int shopNumber,
        @WebParam(name = "cashNumber", targetNamespace = "")
        int cashNumber)
        throws CashToServerException_Exception
    ;

}
