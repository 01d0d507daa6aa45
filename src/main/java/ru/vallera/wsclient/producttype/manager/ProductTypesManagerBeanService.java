/*
 * Builds JAX-WS proxies for the ProductTypesManagerBean interface. A static block fixes a default
 * WSDL location once, when the class loads. The no-argument constructor uses that location
 * together with the service's qualified name, while the other constructor lets the caller supply
 * both. A port proxy is then obtained from getProductTypesManagerBeanPort, with or without extra
 * WebServiceFeature settings.
 */
package ru.vallera.wsclient.producttype.manager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ProductTypesManagerBeanService", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", wsdlLocation = "http://203.0.113.24:8090/SET-ProductTypeManager/ProductTypesManager?wsdl")
public class ProductTypesManagerBeanService
    extends Service
{

    private final static URL PRODUCTTYPESMANAGERBEANSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ru.vallera.wsclient.producttype.manager.ProductTypesManagerBeanService.class.getName());

    static {
        // Stays null if the URL cannot be built, and the no-argument constructor then passes that
        // null on to Service.
        URL url = null;
        try {
            URL baseUrl;
            // getResource may return null, but that does not matter below, because the second
            // argument is an absolute URL and the base context is then ignored.
            baseUrl = ru.vallera.wsclient.producttype.manager.ProductTypesManagerBeanService.class.getResource(".");
            url = new URL(baseUrl, "http://203.0.113.24:8090/SET-ProductTypeManager/ProductTypesManager?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://203.0.113.24:8090/SET-ProductTypeManager/ProductTypesManager?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        PRODUCTTYPESMANAGERBEANSERVICE_WSDL_LOCATION = url;
    }

    public ProductTypesManagerBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ProductTypesManagerBeanService() {
        // This QName has to match the name and namespace of the service element in the WSDL that
        // Service reads.
        super(PRODUCTTYPESMANAGERBEANSERVICE_WSDL_LOCATION, new QName("http://register.producttype.setretailx.vallera.ru/", "ProductTypesManagerBeanService"));
    }

    /**
     * 
     * @return
     *     returns ProductTypesManagerBean
     */
    @WebEndpoint(name = "ProductTypesManagerBeanPort")
    public ProductTypesManagerBean getProductTypesManagerBeanPort() {
        // The port QName selects which WSDL port the proxy talks to, and the proxy is typed to
        // ProductTypesManagerBean.
        return super.getPort(new QName("http://register.producttype.setretailx.vallera.ru/", "ProductTypesManagerBeanPort"), ProductTypesManagerBean.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ProductTypesManagerBean
     */
    @WebEndpoint(name = "ProductTypesManagerBeanPort")
    public ProductTypesManagerBean getProductTypesManagerBeanPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://register.producttype.setretailx.vallera.ru/", "ProductTypesManagerBeanPort"), ProductTypesManagerBean.class, features);
    }

}
