/*
 * Gives client code a JAX-WS service for payment-type management whose calls go over SOAP. A
 * static initializer builds the WSDL URL once, when the class loads. The no-argument constructor
 * passes that URL and a fixed service QName to Service, while the two-argument constructor lets
 * callers supply another WSDL location and name. Both port getters ask Service.getPort for a proxy
 * typed as PaymentTypesManagerBean, bound to the same port QName.
 */
package ru.vallera.wsclient.paymenttype.manager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "PaymentTypesManagerBeanService", targetNamespace = "http://register.paymenttype.setretailx.vallera.ru/", wsdlLocation = "http://172.16.1.144:8090/SET-PaymentTypeManager/PaymentTypesManager?wsdl")
public class PaymentTypesManagerBeanService
    extends Service
{

    /**
     * Set once in the static block and stays null if the URL could not be formed; the default
     * constructor passes it on unchanged.
     */
    private final static URL PAYMENTTYPESMANAGERBEANSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ru.vallera.wsclient.paymenttype.manager.PaymentTypesManagerBeanService.class.getName());

    static {
        URL url = null;
        // A MalformedURLException leaves url null instead of failing class loading, so the error
        // only shows up once the service is built.
        try {
            URL baseUrl;
            baseUrl = ru.vallera.wsclient.paymenttype.manager.PaymentTypesManagerBeanService.class.getResource(".");
            // The spec is an absolute URL, so java.net.URL ignores baseUrl here and gives the same
            // result even if getResource returns null.
            url = new URL(baseUrl, "http://172.16.1.144:8090/SET-PaymentTypeManager/PaymentTypesManager?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://172.16.1.144:8090/SET-PaymentTypeManager/PaymentTypesManager?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        PAYMENTTYPESMANAGERBEANSERVICE_WSDL_LOCATION = url;
    }

    public PaymentTypesManagerBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Combines the URL built at class load with the service QName that matches the name and
     * targetNamespace in the annotation above.
     */
    public PaymentTypesManagerBeanService() {
        super(PAYMENTTYPESMANAGERBEANSERVICE_WSDL_LOCATION, new QName("http://register.paymenttype.setretailx.vallera.ru/", "PaymentTypesManagerBeanService"));
    }

    /**
     * 
     * @return
     *     returns PaymentTypesManagerBean
     */
    @WebEndpoint(name = "PaymentTypesManagerBeanPort")
    public PaymentTypesManagerBean getPaymentTypesManagerBeanPort() {
        // Builds a fresh port QName on each call; it must name a port in the WSDL, or getPort
        // fails with a WebServiceException.
        return super.getPort(new QName("http://register.paymenttype.setretailx.vallera.ru/", "PaymentTypesManagerBeanPort"), PaymentTypesManagerBean.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns PaymentTypesManagerBean
     */
    @WebEndpoint(name = "PaymentTypesManagerBeanPort")
    public PaymentTypesManagerBean getPaymentTypesManagerBeanPort(WebServiceFeature... features) {
        // Same port as the no-argument getter, but the given features apply only to the proxy this
        // call returns.
        return super.getPort(new QName("http://register.paymenttype.setretailx.vallera.ru/", "PaymentTypesManagerBeanPort"), PaymentTypesManagerBean.class, features);
    }

}
