/*
 * Builds JAX-WS client proxies of type CrmLoyService for a SOAP service whose WSDL is fetched over
 * HTTP. A static block resolves the WSDL URL once, when the class loads. The no-argument
 * constructor hands that URL and a fixed service QName to Service. Each create method then asks
 * Service.getPort for a proxy bound to one of two port names, with or without WebServiceFeatures.
 * The two-argument constructor lets callers supply another WSDL location or service name instead.
 */
package ru.vallera.wsclient.crm585;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * The wsdlLocation here repeats the literal used in the static block, so a change to one must be
 * made to both.
 */
@WebServiceClient(name = "ZWS_CRM_LOY", 
                  wsdlLocation = "http://crm-host.example:8040/sap/bc/srt/wsdl/srvc_00215A9C83CD1ED29DCE396F6CA14F42/wsdl11/allinone/ws_policy/document?sap-client=700",
                  targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style"
)
public class CrmLoyServiceFactory extends Service {

    private final static URL ZWSCRMLOY_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(CrmLoyServiceFactory.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            // getResource may return null, which is harmless here because the spec below is an
            // absolute URL, so new URL ignores the base and yields the spec unchanged.
            baseUrl = CrmLoyServiceFactory.class.getResource(".");
            url = new URL(baseUrl, "http://crm-host.example:8040/sap/bc/srt/wsdl/srvc_00215A9C83CD1ED29DCE396F6CA14F42/wsdl11/allinone/ws_policy/document?sap-client=700");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://crm-host.example:8040/sap/bc/srt/wsdl/srvc_00215A9C83CD1ED29DCE396F6CA14F42/wsdl11/allinone/ws_policy/document?sap-client=700', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // On a MalformedURLException url is still null, so the field and the no-argument
        // constructor both get null.
        ZWSCRMLOY_WSDL_LOCATION = url;
    }

    public CrmLoyServiceFactory(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CrmLoyServiceFactory() {
        // The namespace and local part must match a service declared in the WSDL, or Service
        // construction fails.
        super(ZWSCRMLOY_WSDL_LOCATION, new QName("urn:sap-com:document:sap:soap:functions:mc-style", "ZWS_CRM_LOY"));
    }

    /**
     *
     * @return
     *     returns CrmLoyService
     */
    @WebEndpoint(name = "ZWS_CRM_LOY")
    public CrmLoyService createCrmLoyServiceSoap11() {
        return super.getPort(new QName("urn:sap-com:document:sap:soap:functions:mc-style", "ZWS_CRM_LOY"), CrmLoyService.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CrmLoyService
     */
    @WebEndpoint(name = "ZWS_CRM_LOY")
    public CrmLoyService createCrmLoyServiceSoap11(WebServiceFeature... features) {
        return super.getPort(new QName("urn:sap-com:document:sap:soap:functions:mc-style", "ZWS_CRM_LOY"), CrmLoyService.class, features);
    }

    @WebEndpoint(name = "ZWS_CRM_LOY_SOAP12")
    public CrmLoyService createCrmLoyService() {
        // The same CrmLoyService interface is bound here, but to the port whose local name ends in
        // _SOAP12 rather than the ZWS_CRM_LOY port above.
        return super.getPort(new QName("urn:sap-com:document:sap:soap:functions:mc-style", "ZWS_CRM_LOY_SOAP12"), CrmLoyService.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CrmLoyService
     */
    @WebEndpoint(name = "ZWS_CRM_LOY_SOAP12")
    public CrmLoyService createCrmLoyService(WebServiceFeature... features) {
        return super.getPort(new QName("urn:sap-com:document:sap:soap:functions:mc-style", "ZWS_CRM_LOY_SOAP12"), CrmLoyService.class, features);
    }

}
