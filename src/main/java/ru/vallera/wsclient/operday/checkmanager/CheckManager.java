/*
 * Declares the client-side contract for the check service, whose one operation sends a
 * FullDocumentDescription and gets back a list of strings. JAX-WS wraps the argument in a
 * FindCardsByPurchase element and unwraps the list from FindCardsByPurchaseResponse, as the
 * wrapper annotations name them. Implementations come from
 * CheckManagerService.getCheckManagerPort.
 */
package ru.vallera.wsclient.operday.checkmanager;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * This namespace must match the one used in the service and port QNames and in package-info.
 */
@WebService(name = "CheckManager", targetNamespace = "http://check.flexendpoints.gui.operday.vallera.ru/")
@XmlSeeAlso({
    // Listing ObjectFactory pulls the request, response and description classes into the JAXB
    // context.
    ObjectFactory.class
})
public interface CheckManager {


    /**
     * 
     * @param documentDescription
     * @return
     *     returns java.util.List<java.lang.String>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "findCardsByPurchase", targetNamespace = "http://check.flexendpoints.gui.operday.vallera.ru/", className = "FindCardsByPurchase")
    @ResponseWrapper(localName = "findCardsByPurchaseResponse", targetNamespace = "http://check.flexendpoints.gui.operday.vallera.ru/", className = "FindCardsByPurchaseResponse")
    public List<String> findCardsByPurchase(
        @WebParam(name = "documentDescription", targetNamespace = "")
        FullDocumentDescription documentDescription);

}
