/*
 * Creates client proxies for PresentCardsProcessingManager. A static block parses the built-in
 * WSDL location once. If the URL is malformed, the failure is kept as a WebServiceException rather
 * than thrown. The no-argument constructor rethrows it through __getWsdlLocation, while the
 * constructors that take their own URL never look at it. getPresentCardsProcessingManagerPort asks
 * the Service base for a proxy bound to the port QName, with optional WebServiceFeatures.
 */
package ru.vallera.wsclient.cards.present.newstub;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "PresentCardsProcessingManagerService", targetNamespace = "http://services.processing.cards.vallera.ru/", wsdlLocation = "http://172.16.1.29:8090/SET-Cards-PresentCards/SET/Cards/PresentCards/ProcessingManager?wsdl")
public class PresentCardsProcessingManagerService
    extends Service
{

    private final static URL PRESENTCARDSPROCESSINGMANAGERSERVICE_WSDL_LOCATION;
    private final static WebServiceException PRESENTCARDSPROCESSINGMANAGERSERVICE_EXCEPTION;
    private final static QName PRESENTCARDSPROCESSINGMANAGERSERVICE_QNAME = new QName("http://services.processing.cards.vallera.ru/", "PresentCardsProcessingManagerService");

    static {
        // The locals let both static finals be assigned exactly once whether or not parsing fails,
        // which assigning a final field inside both try and catch would not allow.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://172.16.1.29:8090/SET-Cards-PresentCards/SET/Cards/PresentCards/ProcessingManager?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        PRESENTCARDSPROCESSINGMANAGERSERVICE_WSDL_LOCATION = url;
        PRESENTCARDSPROCESSINGMANAGERSERVICE_EXCEPTION = e;
    }

    public PresentCardsProcessingManagerService() {
        super(__getWsdlLocation(), PRESENTCARDSPROCESSINGMANAGERSERVICE_QNAME);
    }

    public PresentCardsProcessingManagerService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public PresentCardsProcessingManagerService(URL wsdlLocation) {
        super(wsdlLocation, PRESENTCARDSPROCESSINGMANAGERSERVICE_QNAME);
    }

    @WebEndpoint(name = "PresentCardsProcessingManagerPort")
    public PresentCardsProcessingManager getPresentCardsProcessingManagerPort() {
        return super.getPort(new QName("http://services.processing.cards.vallera.ru/", "PresentCardsProcessingManagerPort"), PresentCardsProcessingManager.class);
    }

    @WebEndpoint(name = "PresentCardsProcessingManagerPort")
    public PresentCardsProcessingManager getPresentCardsProcessingManagerPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://services.processing.cards.vallera.ru/", "PresentCardsProcessingManagerPort"), PresentCardsProcessingManager.class, features);
    }

    private static URL __getWsdlLocation() {
        // A non-null exception means the static URL failed to parse. Throwing here makes the
        // no-argument constructor fail immediately instead of passing a null URL to the Service
        // base.
        if (PRESENTCARDSPROCESSINGMANAGERSERVICE_EXCEPTION!= null) {
            throw PRESENTCARDSPROCESSINGMANAGERSERVICE_EXCEPTION;
        }
        return PRESENTCARDSPROCESSINGMANAGERSERVICE_WSDL_LOCATION;
    }

}
