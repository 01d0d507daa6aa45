/*
 * Declares the client-side JAX-WS contract for a remote SOAP service that manages product types,
 * plugins and their key/value properties. Each operation is a document/literal wrapped call. The
 * runtime packs the Java arguments into a request wrapper bean, such as RemovePlugin or
 * SetProperty, and sends it. It then unpacks the return element of the response wrapper, such as
 * RemovePropertyResponse, into the declared return type. Callers do not implement this interface;
 * they get a dynamic proxy for it from ProductTypesManagerBeanService and call its methods
 * directly. Property values travel as PropertyType trees, whose nested property lists can hold
 * further PropertyType nodes.
 */
package ru.vallera.wsclient.producttype.manager;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The namespace and name identify this contract on the wire, and every wrapper annotation below
 * repeats the same namespace, so all of them must be changed together.
 */
@WebService(targetNamespace = "http://register.producttype.setretailx.vallera.ru/", name = "ProductTypesManagerBean")
@XmlSeeAlso({
	// Listing ObjectFactory adds the types it registers to the JAXB context built for this
	// interface, so types that no method signature mentions can still be marshalled and
	// unmarshalled.
	ObjectFactory.class
})
public interface ProductTypesManagerBean {


	// Takes no arguments, so the request wrapper is an empty element, and the unqualified return
	// elements of the response are collected into the list.
	@WebMethod
	@RequestWrapper(localName = "getProductTypes", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetProductTypes")
	@ResponseWrapper(localName = "getProductTypesResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetProductTypesResponse")
	@WebResult(targetNamespace = "")
	List<ProductTypePluginVO> getProductTypes();

	// Returns full ProductTypePlugin objects, the same type that addPlugin sends, whereas
	// getProductTypes returns ProductTypePluginVO items.
	@WebMethod
	@RequestWrapper(localName = "getPlugins", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetPlugins")
	@ResponseWrapper(localName = "getPluginsResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetPluginsResponse")
	@WebResult(targetNamespace = "")
	List<ProductTypePlugin> getPlugins();

	// The method is void and has no @WebResult, so the response wrapper has no return content and
	// a failure can reach the caller only as an exception raised from a SOAP fault.
	@WebMethod
	@RequestWrapper(localName = "addPlugin", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "AddPlugin")
	@ResponseWrapper(localName = "addPluginResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "AddPluginResponse")
	void addPlugin(
		@WebParam(name = "productTypePlugin", targetNamespace = "")
		ProductTypePlugin productTypePlugin);

	// The argument travels as the className element of RemovePlugin, which the schema marks
	// optional, so a null argument is sent as an absent element rather than being rejected
	// locally.
	@WebMethod
	@RequestWrapper(localName = "removePlugin", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "RemovePlugin")
	@ResponseWrapper(localName = "removePluginResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "RemovePluginResponse")
	@WebResult(targetNamespace = "")
	boolean removePlugin(
		@WebParam(name = "className", targetNamespace = "")
		String className);

	// productTypeId is the key shared by all the property operations below; this one returns only
	// names, while getProperties returns whole PropertyType objects.
	@WebMethod
	@RequestWrapper(localName = "getPropertyNames", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetPropertyNames")
	@ResponseWrapper(localName = "getPropertyNamesResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetPropertyNamesResponse")
	@WebResult(targetNamespace = "")
	List<String> getPropertyNames(
		@WebParam(name = "productTypeId", targetNamespace = "")
		String productTypeId);

	// The Java parameter is called name, but it is sent as a propertyName element, because only
	// the @WebParam name reaches the wire; removeProperty and containsProperty do the same.
	@WebMethod
	@RequestWrapper(localName = "getProperties", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetProperties")
	@ResponseWrapper(localName = "getPropertiesResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetPropertiesResponse")
	@WebResult(targetNamespace = "")
	List<PropertyType> getProperties(
		@WebParam(name = "productTypeId", targetNamespace = "")
		String productTypeId,
		@WebParam(name = "propertyName", targetNamespace = "")
		String name);

	// Maps onto RemoveProperty (productTypeId, propertyName) and RemovePropertyResponse, so the
	// caller gets back the PropertyType list the server sends, not a success flag.
	@WebMethod
	@RequestWrapper(localName = "removeProperty", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "RemoveProperty")
	@ResponseWrapper(localName = "removePropertyResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "RemovePropertyResponse")
	@WebResult(targetNamespace = "")
	List<PropertyType> removeProperty(
		@WebParam(name = "productTypeId", targetNamespace = "")
		String productTypeId,
		@WebParam(name = "propertyName", targetNamespace = "")
		String name);

	// setProperty and addProperty have identical signatures and wire shapes, a productTypeId plus
	// a pluginProperty of type PropertyType, and differ only by operation name, so calling the
	// wrong one still compiles.
	@WebMethod
	@RequestWrapper(localName = "setProperty", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "SetProperty")
	@ResponseWrapper(localName = "setPropertyResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "SetPropertyResponse")
	@WebResult(targetNamespace = "")
	boolean setProperty(
		@WebParam(name = "productTypeId", targetNamespace = "")
		String productTypeId,
		@WebParam(name = "pluginProperty", targetNamespace = "")
		PropertyType pluginProperty);

	@WebMethod
	@RequestWrapper(localName = "addProperty", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "AddProperty")
	@ResponseWrapper(localName = "addPropertyResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "AddPropertyResponse")
	@WebResult(targetNamespace = "")
	boolean addProperty(
		@WebParam(name = "productTypeId", targetNamespace = "")
		String productTypeId,
		@WebParam(name = "pluginProperty", targetNamespace = "")
		PropertyType pluginProperty);

	// Sends the same productTypeId and propertyName pair as removeProperty but gets back only a
	// boolean.
	@WebMethod
	@RequestWrapper(localName = "containsProperty", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "ContainsProperty")
	@ResponseWrapper(localName = "containsPropertyResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "ContainsPropertyResponse")
	@WebResult(targetNamespace = "")
	boolean containsProperty(
		@WebParam(name = "productTypeId", targetNamespace = "")
		String productTypeId,
		@WebParam(name = "propertyName", targetNamespace = "")
		String name);

	// The argument is sent as an element literally named arg0; renaming the Java parameter changes
	// nothing on the wire, but renaming the @WebParam does.
	@WebMethod
	@RequestWrapper(localName = "getPluginInfos", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetPluginInfos")
	@ResponseWrapper(localName = "getPluginInfosResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetPluginInfosResponse")
	@WebResult(targetNamespace = "")
	List<IdInfoPair> getPluginInfos(
		@WebParam(name = "arg0", targetNamespace = "")
		String arg0);

	// Has the same result type as getPluginInfos but sends its argument as a locale element, a
	// plain string whose format is whatever the server accepts.
	@WebMethod
	@RequestWrapper(localName = "getLocalizedPluginInfos", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetLocalizedPluginInfos")
	@ResponseWrapper(localName = "getLocalizedPluginInfosResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetLocalizedPluginInfosResponse")
	@WebResult(targetNamespace = "")
	List<IdInfoPair> getLocalizedPluginInfos(
		@WebParam(name = "locale", targetNamespace = "")
		String locale);

	// productClass goes out as a plain string, and the prefix comes back as a single string
	// element.
	@WebMethod
	@RequestWrapper(localName = "getRemarksPrefix", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetRemarksPrefix")
	@ResponseWrapper(localName = "getRemarksPrefixResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetRemarksPrefixResponse")
	@WebResult(targetNamespace = "")
	String getRemarksPrefix(
		@WebParam(name = "productClass", targetNamespace = "")
		String productClass);

	// Has the same shape as getRemarksPrefix and differs only in its operation and wrapper names.
	@WebMethod
	@RequestWrapper(localName = "getMarkdownPrefix", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetMarkdownPrefix")
	@ResponseWrapper(localName = "getMarkdownPrefixResponse", targetNamespace = "http://register.producttype.setretailx.vallera.ru/", className = "GetMarkdownPrefixResponse")
	@WebResult(targetNamespace = "")
	String getMarkdownPrefix(
		@WebParam(name = "productClass", targetNamespace = "")
		String productClass);

}
