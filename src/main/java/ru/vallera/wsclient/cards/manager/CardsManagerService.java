/*
 * Client-side JAX-WS service for the cards manager. The static initializer resolves the default
 * WSDL location once, and the no-argument constructor binds that location to the
 * CardsManagerService service name. The getCardsManagerPort methods then return CardsManager
 * proxies for the CardsManagerPort endpoint. Callers that need another WSDL location or service
 * name use the two-argument constructor instead.
 */
package ru.vallera.wsclient.cards.manager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CardsManagerService", targetNamespace = "http://cards.vallera.ru/", wsdlLocation = "http://cards-server.example:8090/SET-Cards/SET/Cards?wsdl")
public class CardsManagerService
    extends Service
{

    private final static URL CARDSMANAGERSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(ru.vallera.wsclient.cards.manager.CardsManagerService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = ru.vallera.wsclient.cards.manager.CardsManagerService.class.getResource(".");
            // The spec is an absolute URL, so the class-relative base from getResource is ignored;
            // the base would only matter for a relative spec.
            url = new URL(baseUrl, "http://cards-server.example:8090/SET-Cards/SET/Cards?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://cards-server.example:8090/SET-Cards/SET/Cards?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Stays null when URL construction throws, and the default constructor then passes that
        // null on to Service.
        CARDSMANAGERSERVICE_WSDL_LOCATION = url;
    }

    public CardsManagerService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CardsManagerService() {
        super(CARDSMANAGERSERVICE_WSDL_LOCATION, new QName("http://cards.vallera.ru/", "CardsManagerService"));
    }

    /**
     * 
     * @return
     *     returns CardsManager
     */
    @WebEndpoint(name = "CardsManagerPort")
    public CardsManager getCardsManagerPort() {
        // Both port getters use the same port QName, so they reach the same endpoint and differ
        // only in the features applied to the proxy.
        return super.getPort(new QName("http://cards.vallera.ru/", "CardsManagerPort"), CardsManager.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CardsManager
     */
    @WebEndpoint(name = "CardsManagerPort")
    public CardsManager getCardsManagerPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://cards.vallera.ru/", "CardsManagerPort"), CardsManager.class, features);
    }

}
