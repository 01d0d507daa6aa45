/*
 * Builds JAX-WS client proxies for ScalesManager. A static initializer resolves the WSDL address
 * once per class load. The no-argument constructor passes that address and the service QName to
 * Service, while the two-argument constructor lets a caller supply its own WSDL and name.
 * getScalesManagerPort then asks Service for the port by QName, optionally with
 * WebServiceFeatures.
 */
package ru.vallera.wsclient.scales.manager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ScalesManagerService", targetNamespace = "http://gui.scales.vallera.ru/", wsdlLocation = "http://203.0.113.10:8090/SET-Scales-GUI/SET/ScalesManager/GUI?wsdl")
public class ScalesManagerService extends Service {

	private final static URL				SCALESMANAGERSERVICE_WSDL_LOCATION;
	private final static Logger				logger	= Logger.getLogger(ru.vallera.wsclient.scales.manager.ScalesManagerService.class.getName());

	static
	{
		URL url = null;
		try
		{
			URL baseUrl;
			baseUrl = ru.vallera.wsclient.scales.manager.ScalesManagerService.class.getResource(".");
			// The spec is an absolute http URL, so baseUrl has no effect on the result and may
			// even be null.
			url = new URL(baseUrl, "http://203.0.113.10:8090/SET-Scales-GUI/SET/ScalesManager/GUI?wsdl");
		}
		catch (MalformedURLException e)
		{
			logger.warning("Failed to create URL for the wsdl Location: 'http://203.0.113.10:8090/SET-Scales-GUI/SET/ScalesManager/GUI?wsdl', retrying as a local file");
			logger.warning(e.getMessage());
		}
		// If parsing failed, the field stays null.
		SCALESMANAGERSERVICE_WSDL_LOCATION = url;
	}

	public ScalesManagerService(URL wsdlLocation, QName serviceName)
	{
		super(wsdlLocation, serviceName);
	}

	public ScalesManagerService()
	{
		super(SCALESMANAGERSERVICE_WSDL_LOCATION, new QName("http://gui.scales.vallera.ru/", "ScalesManagerService"));
	}

	/**
	 * 
	 * @return
	 *         returns ScalesManager
	 */
	@WebEndpoint(name = "ScalesManagerPort")
	public ScalesManager getScalesManagerPort()
	{
		// The port QName must match the WSDL port name in this namespace.
		return super.getPort(new QName("http://gui.scales.vallera.ru/", "ScalesManagerPort"), ScalesManager.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.
	 * @return
	 *         returns ScalesManager
	 */
	@WebEndpoint(name = "ScalesManagerPort")
	public ScalesManager getScalesManagerPort(WebServiceFeature... features)
	{
		return super.getPort(new QName("http://gui.scales.vallera.ru/", "ScalesManagerPort"), ScalesManager.class, features);
	}

}
