/*
 * Builds JAX-WS client proxies for the card service. A static block resolves the WSDL address
 * given in the @WebServiceClient annotation once per class load, and the no-argument constructor
 * uses it with the fixed service name, while the two-argument constructor lets a caller supply
 * another WSDL and name. The port getters return an ExternalCardsManager proxy, optionally
 * configured with WebServiceFeature values.
 */
package ru.vallera.wsclient.cards.external;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ExternalCardsManagerService", targetNamespace = "http://externalcards.cards.vallera.ru/", wsdlLocation = "http://172.16.1.190:8090/SET-Cards-ExternalCards/SET/Cards/ExternalCard/ManagerBean?wsdl")
public class ExternalCardsManagerService extends Service {

	private final static URL EXTERNALCARDSMANAGERSERVICE_WSDL_LOCATION;
	private final static Logger logger = Logger.getLogger(ExternalCardsManagerService.class.getName());

	static {
		URL url = null;
		try {
			URL baseUrl;
			baseUrl = ExternalCardsManagerService.class.getResource(".");
			// The address is absolute, so the base from getResource is ignored and may be null;
			// the result is the annotation's address unchanged.
			url = new URL(baseUrl, "http://172.16.1.190:8090/SET-Cards-ExternalCards/SET/Cards/ExternalCard/ManagerBean?wsdl");
		} catch (MalformedURLException e) {
			logger.warning("Failed to create URL for the wsdl Location: 'http://172.16.1.190:8090/SET-Cards-ExternalCards/SET/Cards/ExternalCard/ManagerBean?wsdl', retrying as a local file");
			logger.warning(e.getMessage());
		}
		// If the address could not be parsed the location stays null, and the default constructor
		// then passes null on to Service.
		EXTERNALCARDSMANAGERSERVICE_WSDL_LOCATION = url;
	}

	public ExternalCardsManagerService(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public ExternalCardsManagerService() {
		super(EXTERNALCARDSMANAGERSERVICE_WSDL_LOCATION, new QName("http://externalcards.cards.vallera.ru/", "ExternalCardsManagerService"));
	}

	/**
	 * 
	 * @return returns ExternalCardsManager
	 */
	@WebEndpoint(name = "ExternalCardsManagerPort")
	public ExternalCardsManager getExternalCardsManagerPort() {
		// Asks Service for a proxy of the named port, typed as ExternalCardsManager.
		return super.getPort(new QName("http://externalcards.cards.vallera.ru/", "ExternalCardsManagerPort"), ExternalCardsManager.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the <code>features</code> parameter will have their default values.
	 * @return returns ExternalCardsManager
	 */
	@WebEndpoint(name = "ExternalCardsManagerPort")
	public ExternalCardsManager getExternalCardsManagerPort(WebServiceFeature... features) {
		return super.getPort(new QName("http://externalcards.cards.vallera.ru/", "ExternalCardsManagerPort"), ExternalCardsManager.class, features);
	}

}
