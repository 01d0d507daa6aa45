/*
 * Builds JAX-WS client proxies for the present-card processing endpoint. The default WSDL location
 * is parsed once in the static block. A parse failure is stored as a WebServiceException instead
 * of stopping class loading, and it is thrown only when the no-argument constructor asks for that
 * location. The constructors pass a location and a service QName to Service, and the two port
 * getters then ask it for a PresentCardsProcessingManager proxy, with or without extra features.
 */
package ru.vallera.wsclient.cards.present.oldstub;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "PresentCardsProcessingManagerService", targetNamespace = "http://services.processing.cards.vallera.ru/", wsdlLocation = "http://203.0.113.10:8090/SET-Cards-PresentCards/SET/Cards/PresentCards/ProcessingManager?wsdl")
public class PresentCardsProcessingManagerService
    extends Service
{

    private final static URL PRESENTCARDSPROCESSINGMANAGERSERVICE_WSDL_LOCATION;
    /**
     * Holds the parse failure, or null when the URL parsed, and is read by __getWsdlLocation.
     */
    private final static WebServiceException PRESENTCARDSPROCESSINGMANAGERSERVICE_EXCEPTION;
    private final static QName PRESENTCARDSPROCESSINGMANAGERSERVICE_QNAME = new QName("http://services.processing.cards.vallera.ru/", "PresentCardsProcessingManagerService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://203.0.113.10:8090/SET-Cards-PresentCards/SET/Cards/PresentCards/ProcessingManager?wsdl");
        }
        catch (MalformedURLException ex) {
            // Wrapping the error instead of rethrowing it lets the class load, so the error
            // appears on first use of the default constructor.
            e = new WebServiceException(ex);
        }
        PRESENTCARDSPROCESSINGMANAGERSERVICE_WSDL_LOCATION = url;
        PRESENTCARDSPROCESSINGMANAGERSERVICE_EXCEPTION = e;
    }

    public PresentCardsProcessingManagerService() {
        // Throws the stored WebServiceException here if the built-in URL failed to parse.
        super(__getWsdlLocation(), PRESENTCARDSPROCESSINGMANAGERSERVICE_QNAME);
    }

    public PresentCardsProcessingManagerService(URL wsdlLocation) {
        // A caller-supplied location skips the stored parse failure entirely.
        super(wsdlLocation, PRESENTCARDSPROCESSINGMANAGERSERVICE_QNAME);
    }

    public PresentCardsProcessingManagerService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns PresentCardsProcessingManager
     */
    @WebEndpoint(name = "PresentCardsProcessingManagerPort")
    public PresentCardsProcessingManager getPresentCardsProcessingManagerPort() {
        // The port QName has to name a port in the WSDL for getPort to bind the proxy.
        return super.getPort(new QName("http://services.processing.cards.vallera.ru/", "PresentCardsProcessingManagerPort"), PresentCardsProcessingManager.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns PresentCardsProcessingManager
     */
    @WebEndpoint(name = "PresentCardsProcessingManagerPort")
    public PresentCardsProcessingManager getPresentCardsProcessingManagerPort(WebServiceFeature... features) {
        // Asks for the same port as the no-argument getter and applies the features to the
        // returned proxy.
        return super.getPort(new QName("http://services.processing.cards.vallera.ru/", "PresentCardsProcessingManagerPort"), PresentCardsProcessingManager.class, features);
    }

    private static URL __getWsdlLocation() {
        if (PRESENTCARDSPROCESSINGMANAGERSERVICE_EXCEPTION!= null) {
            throw PRESENTCARDSPROCESSINGMANAGERSERVICE_EXCEPTION;
        }
        return PRESENTCARDSPROCESSINGMANAGERSERVICE_WSDL_LOCATION;
    }

}
