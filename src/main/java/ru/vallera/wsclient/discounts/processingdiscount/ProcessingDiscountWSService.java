/*
 * Creates JAX-WS client proxies for the discount service. The static initializer parses the
 * built-in WSDL URL once and stores either the URL or the wrapped parse error, so loading the
 * class never fails. The no-argument and features-only constructors go through __getWsdlLocation
 * and rethrow that error there; the other constructors take the caller's URL instead. The
 * getProcessingDiscountWSPort methods then return a proxy that implements ProcessingDiscountWS for
 * the named port.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ProcessingDiscountWSService", 
                  wsdlLocation = "http://203.0.113.10:8090/SET-ProcessingDiscount/ProcessingDiscountWS?wsdl",
                  targetNamespace = "http://listners.discount.vallera.ru/") 
public class ProcessingDiscountWSService extends Service {

    /**
     * Holds null when the built-in URL could not be parsed.
     */
    private final static URL WSDL_LOCATION;
    /**
     * Non-null only when parsing failed, so exactly one of these two fields is set.
     */
    private final static WebServiceException WSDL_EXCEPTION;

    /**
     * The service name, which must match a service element in the WSDL.
     */
    private final static QName SERVICE = new QName("http://listners.discount.vallera.ru/", "ProcessingDiscountWSService");
    static {
        URL url = null;
        WebServiceException exception = null;
        try {
            // A MalformedURLException is wrapped rather than thrown here, so the failure appears
            // when a default constructor runs, not as an ExceptionInInitializerError.
            url = new URL("http://203.0.113.10:8090/SET-ProcessingDiscount/ProcessingDiscountWS?wsdl");
        } catch (MalformedURLException e) {
            exception = new WebServiceException(e);
        }
        WSDL_LOCATION = url;
        WSDL_EXCEPTION = exception;
    }

    public ProcessingDiscountWSService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    /**
     * The given name replaces SERVICE, so it must name a service present in that WSDL.
     */
    public ProcessingDiscountWSService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * JAX-WS reads the WSDL while the service is constructed, so the host must be reachable at
     * this point.
     */
    public ProcessingDiscountWSService() {
        super(__getWsdlLocation(), SERVICE);
    }
    
    public ProcessingDiscountWSService(WebServiceFeature ... features) {
        super(__getWsdlLocation(), SERVICE, features);
    }

    public ProcessingDiscountWSService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public ProcessingDiscountWSService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }    

    /**
     *
     * @return
     *     returns ProcessingDiscountWS
     */
    @WebEndpoint(name = "ProcessingDiscountWSPort")
    public ProcessingDiscountWS getProcessingDiscountWSPort() {
        // The port QName must match the WSDL port, and the proxy returned is typed as
        // ProcessingDiscountWS.
        return super.getPort(new QName("http://listners.discount.vallera.ru/", "ProcessingDiscountWSPort"), ProcessingDiscountWS.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ProcessingDiscountWS
     */
    @WebEndpoint(name = "ProcessingDiscountWSPort")
    public ProcessingDiscountWS getProcessingDiscountWSPort(WebServiceFeature... features) {
        // The features given here configure only this proxy.
        return super.getPort(new QName("http://listners.discount.vallera.ru/", "ProcessingDiscountWSPort"), ProcessingDiscountWS.class, features);
    }

    // Rethrows the failure from building the default WSDL URL, if there was one
    private static URL __getWsdlLocation() {
        // This is checked on every call, so each default-constructor attempt fails the same way.
        if (WSDL_EXCEPTION != null) {
            throw WSDL_EXCEPTION;
        }
        return WSDL_LOCATION;
    }

}
