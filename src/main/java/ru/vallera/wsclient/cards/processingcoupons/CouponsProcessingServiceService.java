/*
 * Builds JAX-WS client proxies for the coupon processing endpoint. The static block computes the
 * default WSDL location once. A malformed URL is only logged as warnings and leaves that location
 * null, so nothing is thrown at class load. The no-argument constructor passes the stored location
 * and the fixed service QName to Service, while the two-argument constructor uses whatever the
 * caller supplies. The port getters then ask Service for a CouponsProcessingService proxy,
 * optionally with features.
 */
package ru.vallera.wsclient.cards.processingcoupons;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CouponsProcessingServiceService", targetNamespace = "http://processing.coupons.cards.vallera.ru/", wsdlLocation = "http://203.0.113.20:8090/SET-Cards-Coupons/SET/CouponsProcessing?wsdl")
public class CouponsProcessingServiceService
    extends Service
{

    /**
     * Null when the URL could not be built in the static block.
     */
    private final static URL COUPONSPROCESSINGSERVICESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ru.vallera.wsclient.cards.processingcoupons.CouponsProcessingServiceService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = ru.vallera.wsclient.cards.processingcoupons.CouponsProcessingServiceService.class.getResource(".");
            // The spec is resolved against the class's own resource directory, but an absolute
            // spec that carries its own scheme and host keeps them.
            url = new URL(baseUrl, "http://203.0.113.20:8090/SET-Cards-Coupons/SET/CouponsProcessing?wsdl");
        }
        catch (MalformedURLException e) {
            // After the warnings are logged, url stays null and class loading continues.
            logger.warning("Failed to create URL for the wsdl Location: 'http://203.0.113.20:8090/SET-Cards-Coupons/SET/CouponsProcessing?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        COUPONSPROCESSINGSERVICESERVICE_WSDL_LOCATION = url;
    }

    public CouponsProcessingServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CouponsProcessingServiceService() {
        // Uses the location fixed at class load, which may be null.
        super(COUPONSPROCESSINGSERVICESERVICE_WSDL_LOCATION, new QName("http://processing.coupons.cards.vallera.ru/", "CouponsProcessingServiceService"));
    }

    /**
     * 
     * @return
     *     returns CouponsProcessingService
     */
    @WebEndpoint(name = "CouponsProcessingServicePort")
    public CouponsProcessingService getCouponsProcessingServicePort() {
        return super.getPort(new QName("http://processing.coupons.cards.vallera.ru/", "CouponsProcessingServicePort"), CouponsProcessingService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CouponsProcessingService
     */
    @WebEndpoint(name = "CouponsProcessingServicePort")
    public CouponsProcessingService getCouponsProcessingServicePort(WebServiceFeature... features) {
        // Asks for the same port as the no-argument getter and applies the given features to the
        // proxy.
        return super.getPort(new QName("http://processing.coupons.cards.vallera.ru/", "CouponsProcessingServicePort"), CouponsProcessingService.class, features);
    }

}
