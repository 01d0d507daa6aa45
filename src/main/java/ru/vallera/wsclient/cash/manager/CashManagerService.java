/*
 * Builds the JAX-WS Service that reads the CashManager WSDL and hands out proxies implementing
 * CashManager. A static block resolves the default WSDL URL once, when the class loads. The
 * no-argument constructor uses that URL, while the two-argument constructor takes both the
 * location and the service name from the caller. getCashManagerPort then creates a proxy for the
 * named port, optionally with WebServiceFeatures.
 */
package ru.vallera.wsclient.cash.manager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "CashManagerService", targetNamespace = "http://cash.vallera.ru/", wsdlLocation = "file:/C:/DEV/SetRB/SetRetail10_Commons/DataStructsModule/resources/CashManager.wsdl.xml")
public class CashManagerService
  extends Service
{
  private final static URL CASHMANAGERSERVICE_WSDL_LOCATION;
  private final static Logger logger = Logger.getLogger(CashManagerService.class.getName());

  static {
    URL url = null;
    try {
      URL baseUrl;
      baseUrl = CashManagerService.class.getResource(".");
      // The spec is an absolute file URL, so baseUrl does not change the result, and a null base
      // from getResource is accepted.
      url = new URL(baseUrl, "file:/C:/DEV/SetRB/SetRetail10_Commons/DataStructsModule/resources/CashManager.wsdl.xml");
    } catch (MalformedURLException e) {
      // If parsing fails, url stays null and null becomes the default location.
      logger.warning("Failed to create URL for the wsdl Location: 'file:/C:/DEV/SetRB/SetRetail10_Commons/DataStructsModule/resources/CashManager.wsdl.xml', retrying as a local file");
      logger.warning(e.getMessage());
    }
    CASHMANAGERSERVICE_WSDL_LOCATION = url;
  }

  public CashManagerService(URL wsdlLocation, QName serviceName) {
    super(wsdlLocation, serviceName);
  }

  /**
   * With a non-null location, JAX-WS reads the WSDL during construction, so the hard-coded file
   * must be readable on this machine.
   */
  public CashManagerService() {
    super(CASHMANAGERSERVICE_WSDL_LOCATION, new QName("http://cash.vallera.ru/", "CashManagerService"));
  }

  /**
   *
   * @return
   *     returns CashManager
   */
  @WebEndpoint(name = "CashManagerPort")
  public CashManager getCashManagerPort() {
    // The port QName must match a port in the loaded WSDL.
    return super.getPort(new QName("http://cash.vallera.ru/", "CashManagerPort"), CashManager.class);
  }

  /**
   *
   * @param features
   *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
   * @return
   *     returns CashManager
   */
  @WebEndpoint(name = "CashManagerPort")
  public CashManager getCashManagerPort(WebServiceFeature... features) {
    return super.getPort(new QName("http://cash.vallera.ru/", "CashManagerPort"), CashManager.class, features);
  }
  
}
