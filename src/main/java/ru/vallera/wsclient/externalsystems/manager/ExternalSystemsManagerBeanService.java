/*
 * Builds the JAX-WS client for the external systems manager. A static block resolves the WSDL
 * location once, when the class loads. The no-argument constructor pairs that location with the
 * fixed service name. Callers that need another endpoint description pass their own URL and
 * service name to the two-argument constructor. The port getters then return an
 * ExternalSystemsManagerBean proxy for the fixed port name.
 */
package ru.vallera.wsclient.externalsystems.manager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ExternalSystemsManagerBeanService", 
                  wsdlLocation = "http://172.16.1.190:8090/SET-ExternalSystems/ExternalSystemsManager?wsdl",
                  targetNamespace = "http://external.setretailx.vallera.ru/") 
public class ExternalSystemsManagerBeanService extends Service {

    private final static URL WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ExternalSystemsManagerBeanService.class.getName());

    static {
        URL url = null;
        try {
            // The second argument is an absolute URL, so this base is ignored when the two are
            // combined, and a null base does no harm.
            URL baseUrl = ExternalSystemsManagerBeanService.class.getResource(".");
            url = new URL(baseUrl, "http://172.16.1.190:8090/SET-ExternalSystems/ExternalSystemsManager?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://172.16.1.190:8090/SET-ExternalSystems/ExternalSystemsManager?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // If building the URL failed, this stays null, and the no-argument constructor hands null
        // to Service.
        WSDL_LOCATION = url;
    }

    public ExternalSystemsManagerBeanService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ExternalSystemsManagerBeanService() {
        super(WSDL_LOCATION, new QName("http://external.setretailx.vallera.ru/", "ExternalSystemsManagerBeanService"));
    }
    

    /**
     *
     * @return
     *     returns ExternalSystemsManagerBean
     */
    @WebEndpoint(name = "ExternalSystemsManagerBeanPort")
    public ExternalSystemsManagerBean getExternalSystemsManagerBeanPort() {
        // Each call asks Service for a new proxy bound to the fixed port name and the
        // ExternalSystemsManagerBean interface.
        return super.getPort(new QName("http://external.setretailx.vallera.ru/", "ExternalSystemsManagerBeanPort"), ExternalSystemsManagerBean.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ExternalSystemsManagerBean
     */
    @WebEndpoint(name = "ExternalSystemsManagerBeanPort")
    public ExternalSystemsManagerBean getExternalSystemsManagerBeanPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://external.setretailx.vallera.ru/", "ExternalSystemsManagerBeanPort"), ExternalSystemsManagerBean.class, features);
    }

}
