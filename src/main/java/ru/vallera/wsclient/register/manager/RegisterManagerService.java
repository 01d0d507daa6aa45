/*
 * Builds the JAX-WS client for the register service. The static block resolves a fixed WSDL
 * location once, and the no-argument constructor uses it with the service's qualified name. The
 * two-argument constructor lets a caller supply both instead. getRegisterManagerPort returns a
 * RegisterManager proxy for the single named port, optionally with WebServiceFeature settings.
 */
package ru.vallera.wsclient.register.manager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "RegisterManagerService", targetNamespace = "http://setregister.vallera.ru/", wsdlLocation = "http://203.0.113.10:8090/SET-Register/SET/RegisterManager?wsdl")
public class RegisterManagerService extends Service {
	private static final Logger logger = Logger.getLogger(RegisterManagerService.class.getName());
	private static final URL REGISTERMANAGERSERVICE_WSDL_LOCATION;

	public RegisterManagerService(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public RegisterManagerService() {
		super(REGISTERMANAGERSERVICE_WSDL_LOCATION, new QName("http://setregister.vallera.ru/", "RegisterManagerService"));
	}

	@WebEndpoint(name = "RegisterManagerPort")
	public RegisterManager getRegisterManagerPort() {
		return super.getPort(new QName("http://setregister.vallera.ru/", "RegisterManagerPort"), RegisterManager.class);
	}

	@WebEndpoint(name = "RegisterManagerPort")
	public RegisterManager getRegisterManagerPort(WebServiceFeature... features) {
		return super.getPort(new QName("http://setregister.vallera.ru/", "RegisterManagerPort"), RegisterManager.class, features);
	}

	static {
		URL url = null;
		try {
			// Runs at class initialization, before any constructor. The logger is declared
			// earlier, so it is already set if the catch runs. A null base from getResource does
			// no harm because the second argument is absolute. On a MalformedURLException the
			// field stays null.
			URL baseUrl = RegisterManagerService.class.getResource(".");
			url = new URL(baseUrl, "http://203.0.113.10:8090/SET-Register/SET/RegisterManager?wsdl");
		} catch (MalformedURLException e) {
			logger.warning("Failed to create URL for the wsdl Location: 'http://203.0.113.10:8090/SET-Register/SET/RegisterManager?wsdl', retrying as a local file");
			logger.warning(e.getMessage());
		}
		REGISTERMANAGERSERVICE_WSDL_LOCATION = url;
	}
}
