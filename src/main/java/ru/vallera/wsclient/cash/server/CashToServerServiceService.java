/*
 * Builds the JAX-WS Service that hands out proxies for CashToServerService. A static block
 * resolves the WSDL location once. The no-argument constructor uses that location with the fixed
 * service QName, while the other constructor takes both from the caller. Callers then get a proxy
 * from getCashToServerServicePort, with or without features.
 */
package ru.vallera.wsclient.cash.server;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CashToServerServiceService", targetNamespace = "http://transport.cash.vallera.ru/", wsdlLocation = "http://172.16.1.99:8090/SET-Cash/CashToServerService?wsdl")
public class CashToServerServiceService
    extends Service
{

    private final static URL CASHTOSERVERSERVICESERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ru.vallera.wsclient.cash.server.CashToServerServiceService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = ru.vallera.wsclient.cash.server.CashToServerServiceService.class.getResource(".");
            // The spec is an absolute URL, so new URL(base, spec) ignores baseUrl and returns the
            // spec as is, even when getResource returned null.
            url = new URL(baseUrl, "http://172.16.1.99:8090/SET-Cash/CashToServerService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://172.16.1.99:8090/SET-Cash/CashToServerService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // If the URL was malformed, url is still null here and the final field is set to null.
        CASHTOSERVERSERVICESERVICE_WSDL_LOCATION = url;
    }

    public CashToServerServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CashToServerServiceService() {
        super(CASHTOSERVERSERVICESERVICE_WSDL_LOCATION, new QName("http://transport.cash.vallera.ru/", "CashToServerServiceService"));
    }

    /**
     * 
     * @return
     *     returns CashToServerService
     */
    @WebEndpoint(name = "CashToServerServicePort")
    public CashToServerService getCashToServerServicePort() {
        // The QName must name a port declared in the WSDL, or getPort cannot build the proxy.
        return super.getPort(new QName("http://transport.cash.vallera.ru/", "CashToServerServicePort"), CashToServerService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CashToServerService
     */
    @WebEndpoint(name = "CashToServerServicePort")
    public CashToServerService getCashToServerServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://transport.cash.vallera.ru/", "CashToServerServicePort"), CashToServerService.class, features);
    }

}
