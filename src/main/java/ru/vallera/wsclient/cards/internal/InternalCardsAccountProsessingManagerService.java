/*
 * Builds JAX-WS client proxies for the processing manager interface. A static block resolves the
 * default WSDL location once, when the class loads. The no-argument constructor uses that
 * location, while the two-argument constructor accepts any location and service name. Both port
 * getters ask the Service base class for a proxy bound to the same port QName.
 */
package ru.vallera.wsclient.cards.internal;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "InternalCardsAccountProsessingManagerService", targetNamespace = "http://services.internalcards.cards.vallera.ru/", wsdlLocation = "http://203.0.113.10:8090/SET-Cards-InternalCards/SET/Cards/InternalCards/ProcessingManager?wsdl")
public class InternalCardsAccountProsessingManagerService extends Service {

	private static final URL INTERNALCARDSACCOUNTPROSESSINGMANAGERSERVICE_WSDL_LOCATION;
	private final static Logger logger = Logger.getLogger(ru.vallera.wsclient.cards.internal.InternalCardsAccountProsessingManagerService.class.getName());

	static {
		URL url = null;
		try {
			URL baseUrl = ru.vallera.wsclient.cards.internal.InternalCardsAccountProsessingManagerService.class.getResource(".");
			// The spec is an absolute http URL, so it resolves to itself whatever base getResource
			// returns, including null.
			url = new URL(baseUrl, "http://203.0.113.10:8090/SET-Cards-InternalCards/SET/Cards/InternalCards/ProcessingManager?wsdl");
		} catch (MalformedURLException e) {
			// On a malformed spec only warnings are logged, and url stays null, which the
			// no-argument constructor then passes on.
			logger.warning("Failed to create URL for the wsdl Location: 'http://203.0.113.10:8090/SET-Cards-InternalCards/SET/Cards/InternalCards/ProcessingManager?wsdl', retrying as a local file");
			logger.warning(e.getMessage());
		}
		INTERNALCARDSACCOUNTPROSESSINGMANAGERSERVICE_WSDL_LOCATION = url;
	}

	/**
	 * Lets callers point the client at another copy of the WSDL; the QName must name a service
	 * that WSDL defines.
	 */
	public InternalCardsAccountProsessingManagerService(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public InternalCardsAccountProsessingManagerService() {
		super(INTERNALCARDSACCOUNTPROSESSINGMANAGERSERVICE_WSDL_LOCATION, new QName("http://services.internalcards.cards.vallera.ru/", "InternalCardsAccountProsessingManagerService"));
	}

	/**
	 * 
	 * @return returns InternalCardsAccountProsessingManager
	 */
	@WebEndpoint(name = "InternalCardsAccountProsessingManagerPort")
	public InternalCardsAccountProsessingManager getInternalCardsAccountProsessingManagerPort() {
		return super.getPort(new QName("http://services.internalcards.cards.vallera.ru/", "InternalCardsAccountProsessingManagerPort"),
				InternalCardsAccountProsessingManager.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the
	 *            <code>features</code> parameter will have their default values.
	 * @return returns InternalCardsAccountProsessingManager
	 */
	@WebEndpoint(name = "InternalCardsAccountProsessingManagerPort")
	public InternalCardsAccountProsessingManager getInternalCardsAccountProsessingManagerPort(WebServiceFeature... features) {
		// With no features given, this behaves like the getter above; the features only adjust
		// that proxy.
		return super.getPort(new QName("http://services.internalcards.cards.vallera.ru/", "InternalCardsAccountProsessingManagerPort"),
				InternalCardsAccountProsessingManager.class, features);
	}

}
