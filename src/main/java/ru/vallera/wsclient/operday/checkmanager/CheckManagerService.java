/*
 * Builds JAX-WS proxies that implement CheckManager. A static initializer resolves the WSDL
 * location once, when the class loads. The no-argument constructor hands that location and the
 * fixed service QName to Service. getCheckManagerPort then returns a proxy bound to
 * CheckManagerPort, and the two-argument constructor lets callers point at another WSDL and
 * service name.
 */
package ru.vallera.wsclient.operday.checkmanager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CheckManagerService", targetNamespace = "http://check.flexendpoints.gui.operday.vallera.ru/", wsdlLocation = "http://172.16.1.205:8090/SET-OperDay/SET/CheckManager?wsdl")
public class CheckManagerService
    extends Service
{

    private final static URL CHECKMANAGERSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ru.vallera.wsclient.operday.checkmanager.CheckManagerService.class.getName());

    static {
        // url stays null if construction throws, so the shared location becomes null on that path.
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = ru.vallera.wsclient.operday.checkmanager.CheckManagerService.class.getResource(".");
            // The spec is an absolute URL, so java.net.URL ignores baseUrl here.
            url = new URL(baseUrl, "http://172.16.1.205:8090/SET-OperDay/SET/CheckManager?wsdl");
        } catch (MalformedURLException e) {
            // The failure is only logged and not thrown, so class loading still succeeds.
            logger.warning("Failed to create URL for the wsdl Location: 'http://172.16.1.205:8090/SET-OperDay/SET/CheckManager?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // The field is assigned outside the try so the final static field is set on both paths.
        CHECKMANAGERSERVICE_WSDL_LOCATION = url;
    }

    public CheckManagerService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CheckManagerService() {
        super(CHECKMANAGERSERVICE_WSDL_LOCATION, new QName("http://check.flexendpoints.gui.operday.vallera.ru/", "CheckManagerService"));
    }

    /**
     * 
     * @return
     *     returns CheckManager
     */
    @WebEndpoint(name = "CheckManagerPort")
    public CheckManager getCheckManagerPort() {
        // The port name must match the @WebEndpoint name and the WSDL port, or getPort cannot bind
        // the proxy.
        return super.getPort(new QName("http://check.flexendpoints.gui.operday.vallera.ru/", "CheckManagerPort"), CheckManager.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CheckManager
     */
    @WebEndpoint(name = "CheckManagerPort")
    public CheckManager getCheckManagerPort(WebServiceFeature... features) {
        // This is the same port as the no-argument overload.
        return super.getPort(new QName("http://check.flexendpoints.gui.operday.vallera.ru/", "CheckManagerPort"), CheckManager.class, features);
    }

}
