/*
 * Declares the remote operations that a JAX-WS proxy exposes: choosing an ERP, and listing banks,
 * chosen ERPs or all ERPs. Each call is sent as a request element named after the method and
 * answered by a matching response element. Both are bound through the wrapper classes named in the
 * annotations and built by ObjectFactory. Every parameter and result uses an empty target
 * namespace, so those child elements carry no namespace.
 */
package ru.vallera.wsclient.externalsystems.manager;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://external.setretailx.vallera.ru/", name = "ExternalSystemsManagerBean")
@XmlSeeAlso({ObjectFactory.class})
public interface ExternalSystemsManagerBean {

    // Sends two strings and an ERP record, and returns the single ERP record from the response's
    // return element; that element is optional, so the result can be null.
    @WebMethod
    @RequestWrapper(localName = "chooseErp", targetNamespace = "http://external.setretailx.vallera.ru/", className = "ChooseErp")
    @ResponseWrapper(localName = "chooseErpResponse", targetNamespace = "http://external.setretailx.vallera.ru/", className = "ChooseErpResponse")
    @WebResult(targetNamespace = "")
    public ErpTypeVO chooseErp(
        @WebParam(name = "arg0", targetNamespace = "")
        java.lang.String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        ErpTypeVO arg1,
        @WebParam(name = "arg2", targetNamespace = "")
        java.lang.String arg2
    );

    // Two plain strings go in, and the response's repeated return elements come back as a list of
    // bank records.
    @WebMethod
    @RequestWrapper(localName = "getAllBanks", targetNamespace = "http://external.setretailx.vallera.ru/", className = "GetAllBanks")
    @ResponseWrapper(localName = "getAllBanksResponse", targetNamespace = "http://external.setretailx.vallera.ru/", className = "GetAllBanksResponse")
    @WebResult(targetNamespace = "")
    public List<BankTypeVO> getAllBanks(
        @WebParam(name = "arg0", targetNamespace = "")
        java.lang.String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        java.lang.String arg1
    );

    // This call has the same shape as getAllErps but uses the getAllChosenErps wrapper pair; each
    // className must match its own localName, or the wrong wrapper type is bound.
    @WebMethod
    @RequestWrapper(localName = "getAllChosenErps", targetNamespace = "http://external.setretailx.vallera.ru/", className = "GetAllChosenErps")
    @ResponseWrapper(localName = "getAllChosenErpsResponse", targetNamespace = "http://external.setretailx.vallera.ru/", className = "GetAllChosenErpsResponse")
    @WebResult(targetNamespace = "")
    public List<ErpTypeVO> getAllChosenErps(
        @WebParam(name = "arg0", targetNamespace = "")
        java.lang.String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        java.lang.String arg1
    );

    @WebMethod
    @RequestWrapper(localName = "getAllErps", targetNamespace = "http://external.setretailx.vallera.ru/", className = "GetAllErps")
    @ResponseWrapper(localName = "getAllErpsResponse", targetNamespace = "http://external.setretailx.vallera.ru/", className = "GetAllErpsResponse")
    @WebResult(targetNamespace = "")
    public List<ErpTypeVO> getAllErps(
        @WebParam(name = "arg0", targetNamespace = "")
        java.lang.String arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        java.lang.String arg1
    );
}
