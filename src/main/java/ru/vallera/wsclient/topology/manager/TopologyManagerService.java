/*
 * Builds the JAX-WS client for the topology service. A static initializer turns the WSDL address
 * into a URL once, and the constructors pass a WSDL location and service QName to
 * javax.xml.ws.Service. The getTopologyManagerPort methods then return a TopologyManager proxy
 * bound to the WSDL's port. Callers construct the service first, then obtain a port and invoke
 * operations on it.
 */
package ru.vallera.wsclient.topology.manager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "TopologyManagerService", targetNamespace = "http://topology.vallera.ru/", wsdlLocation = "http://203.0.113.10:8090/SET-Topology/SET/TopologyManager?wsdl")
public class TopologyManagerService
    extends Service
{

    private final static URL TOPOLOGYMANAGERSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ru.vallera.wsclient.topology.manager.TopologyManagerService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = ru.vallera.wsclient.topology.manager.TopologyManagerService.class.getResource(".");
            // The address is absolute, so URL ignores the class-resource base, which may even be
            // null.
            url = new URL(baseUrl, "http://203.0.113.10:8090/SET-Topology/SET/TopologyManager?wsdl");
        } catch (MalformedURLException e) {
            // On failure the location stays null, and the no-argument constructor passes that null
            // on.
            logger.warning("Failed to create URL for the wsdl Location: 'http://203.0.113.10:8090/SET-Topology/SET/TopologyManager?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        TOPOLOGYMANAGERSERVICE_WSDL_LOCATION = url;
    }

    public TopologyManagerService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public TopologyManagerService() {
        super(TOPOLOGYMANAGERSERVICE_WSDL_LOCATION, new QName("http://topology.vallera.ru/", "TopologyManagerService"));
    }

    /**
     * 
     * @return
     *     returns TopologyManager
     */
    @WebEndpoint(name = "TopologyManagerPort")
    public TopologyManager getTopologyManagerPort() {
        // The QName must name a port of this service in the WSDL, or getPort fails with
        // WebServiceException.
        return super.getPort(new QName("http://topology.vallera.ru/", "TopologyManagerPort"), TopologyManager.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns TopologyManager
     */
    @WebEndpoint(name = "TopologyManagerPort")
    public TopologyManager getTopologyManagerPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://topology.vallera.ru/", "TopologyManagerPort"), TopologyManager.class, features);
    }

}
