/*
 * Declares the remote operations of the register service as a JAX-WS endpoint interface, which the
 * proxy from RegisterManagerService implements. Each call becomes a request wrapper element, is
 * sent, and is answered by the matching response wrapper. The @RequestWrapper and @ResponseWrapper
 * localNames of each of the twelve methods must match the element names in ObjectFactory.
 * Parameter and result elements use an empty namespace, so only the wrapper elements themselves
 * are namespace-qualified.
 */
package ru.vallera.wsclient.register.manager;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "RegisterManager", targetNamespace = "http://setregister.vallera.ru/")
@XmlSeeAlso(ObjectFactory.class)
public abstract interface RegisterManager {
	/**
	 * String codes exposed as constants; interface fields are implicitly static and final. Nothing
	 * in this interface returns or checks them, and since they are strings, compare against them
	 * with equals.
	 */
	public static final String NO_LICENSE = "no_license";
	public static final String CLOSED_DOWN = "closed_down";
	public static final String NO_REGISTRY = "no_registry";

	/**
	 * Takes no arguments, so its request wrapper is an empty element. The result is the single
	 * unqualified return element, read back as a String.
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getServerVersion", targetNamespace = "http://setregister.vallera.ru/", className = "GetServerVersion")
	@ResponseWrapper(localName = "getServerVersionResponse", targetNamespace = "http://setregister.vallera.ru/", className = "GetServerVersionResponse")
	public abstract String getServerVersion();

	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getModuleWidgetURL", targetNamespace = "http://setregister.vallera.ru/", className = "GetModuleWidgetURL")
	@ResponseWrapper(localName = "getModuleWidgetURLResponse", targetNamespace = "http://setregister.vallera.ru/", className = "GetModuleWidgetURLResponse")
	public abstract ModuleDescriptorVO getModuleWidgetURL(@WebParam(name = "moduleName", targetNamespace = "") String moduleName);

	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getModuleURLBySubscriberAndProtocol", targetNamespace = "http://setregister.vallera.ru/", className = "GetModuleURLBySubscriberAndProtocol")
	@ResponseWrapper(localName = "getModuleURLBySubscriberAndProtocolResponse", targetNamespace = "http://setregister.vallera.ru/", className = "GetModuleURLBySubscriberAndProtocolResponse")
	public abstract String getModuleURLBySubscriberAndProtocol(@WebParam(name = "moduleName", targetNamespace = "") String moduleName, @WebParam(name = "subscriberModuleName", targetNamespace = "") String subscriberModuleName,
			@WebParam(name = "protocol", targetNamespace = "") String protocol, @WebParam(name = "topologyAddress", targetNamespace = "") String topologyAddress);

	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getServerLocale", targetNamespace = "http://setregister.vallera.ru/", className = "GetServerLocale")
	@ResponseWrapper(localName = "getServerLocaleResponse", targetNamespace = "http://setregister.vallera.ru/", className = "GetServerLocaleResponse")
	public abstract String getServerLocale();

	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getRegisterDataByCashNumber", targetNamespace = "http://setregister.vallera.ru/", className = "GetRegisterDataByCashNumber")
	@ResponseWrapper(localName = "getRegisterDataByCashNumberResponse", targetNamespace = "http://setregister.vallera.ru/", className = "GetRegisterDataByCashNumberResponse")
	public abstract String getRegisterDataByCashNumber(@WebParam(name = "shopNumber", targetNamespace = "") Integer shopNumber, @WebParam(name = "cashNumber", targetNamespace = "") Integer cashNumber);

	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "addModule", targetNamespace = "http://setregister.vallera.ru/", className = "AddModule")
	@ResponseWrapper(localName = "addModuleResponse", targetNamespace = "http://setregister.vallera.ru/", className = "AddModuleResponse")
	public abstract boolean addModule(@WebParam(name = "moduleXml", targetNamespace = "") String moduleXml);

	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "makeMeUpperRegister", targetNamespace = "http://setregister.vallera.ru/", className = "MakeMeUpperRegister")
	@ResponseWrapper(localName = "makeMeUpperRegisterResponse", targetNamespace = "http://setregister.vallera.ru/", className = "MakeMeUpperRegisterResponse")
	public abstract boolean makeMeUpperRegister(@WebParam(name = "upperRegisterURL", targetNamespace = "") String upperRegisterURL);

	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getRegisterData", targetNamespace = "http://setregister.vallera.ru/", className = "GetRegisterData")
	@ResponseWrapper(localName = "getRegisterDataResponse", targetNamespace = "http://setregister.vallera.ru/", className = "GetRegisterDataResponse")
	public abstract String getRegisterData();

	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getLastUpdateTime", targetNamespace = "http://setregister.vallera.ru/", className = "GetLastUpdateTime")
	@ResponseWrapper(localName = "getLastUpdateTimeResponse", targetNamespace = "http://setregister.vallera.ru/", className = "GetLastUpdateTimeResponse")
	public abstract String getLastUpdateTime(@WebParam(name = "type", targetNamespace = "") String type);

	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "deleteModule", targetNamespace = "http://setregister.vallera.ru/", className = "DeleteModule")
	@ResponseWrapper(localName = "deleteModuleResponse", targetNamespace = "http://setregister.vallera.ru/", className = "DeleteModuleResponse")
	public abstract boolean deleteModule(@WebParam(name = "deleteModuleName", targetNamespace = "") String deleteModuleName);

	@WebMethod
	@RequestWrapper(localName = "setTopologyAddress", targetNamespace = "http://setregister.vallera.ru/", className = "SetTopologyAddress")
	@ResponseWrapper(localName = "setTopologyAddressResponse", targetNamespace = "http://setregister.vallera.ru/", className = "SetTopologyAddressResponse")
	public abstract void setTopologyAddress(@WebParam(name = "topologyAddress", targetNamespace = "") String topologyAddress);

	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getModuleURL", targetNamespace = "http://setregister.vallera.ru/", className = "GetModuleURL")
	@ResponseWrapper(localName = "getModuleURLResponse", targetNamespace = "http://setregister.vallera.ru/", className = "GetModuleURLResponse")
	public abstract String getModuleURL(@WebParam(name = "moduleName", targetNamespace = "") String moduleName,
			@WebParam(name = "topologyAddress", targetNamespace = "") String topologyAddress, @WebParam(name = "toModule", targetNamespace = "") String toModule);
}
