package ru.vallera.wsclient.producttype.manager;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the ru.vallera.wsclient.producttype.manager
 * package.
 *
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _AddPluginResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "addPluginResponse");
	/**
	 * Requests and replies come in pairs: an operation "x" has a reply element "xResponse". The
	 * two pair members need not sit next to each other in this list.
	 */
	private final static QName _RemovePlugin_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "removePlugin");
	private final static QName _GetLocalizedPluginInfos_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getLocalizedPluginInfos");
	private final static QName _GetProductTypesResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getProductTypesResponse");
	private final static QName _RemovePropertyResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "removePropertyResponse");
	private final static QName _AddPlugin_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "addPlugin");
	private final static QName _SetProperty_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "setProperty");
	private final static QName _GetProperties_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getProperties");
	private final static QName _GetPlugins_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getPlugins");
	private final static QName _SetPropertyResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "setPropertyResponse");
	private final static QName _GetRemarksPrefix_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getRemarksPrefix");
	private final static QName _AddPropertyResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "addPropertyResponse");
	private final static QName _AddProperty_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "addProperty");
	private final static QName _GetPropertyNamesResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getPropertyNamesResponse");
	private final static QName _RemoveProperty_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "removeProperty");
	private final static QName _GetRemarksPrefixResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getRemarksPrefixResponse");
	private final static QName _GetPluginsResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getPluginsResponse");
	private final static QName _GetProductTypes_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getProductTypes");
	private final static QName _GetPluginInfosResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getPluginInfosResponse");
	/**
	 * getMarkdownPrefix and getRemarksPrefix each have only a request and a reply element. No
	 * create method in this class gives either one more than that.
	 */
	private final static QName _GetMarkdownPrefixResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getMarkdownPrefixResponse");
	private final static QName _ContainsPropertyResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "containsPropertyResponse");
	private final static QName _GetMarkdownPrefix_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getMarkdownPrefix");
	private final static QName _ContainsProperty_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "containsProperty");
	private final static QName _RemovePluginResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "removePluginResponse");
	private final static QName _GetPropertyNames_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getPropertyNames");
	private final static QName _GetPropertiesResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getPropertiesResponse");
	private final static QName _GetLocalizedPluginInfosResponse_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getLocalizedPluginInfosResponse");
	/**
	 * This is the last element name. Every constant above is used by exactly one wrapping create
	 * method below.
	 */
	private final static QName _GetPluginInfos_QNAME = new QName("http://register.producttype.setretailx.vallera.ru/", "getPluginInfos");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: ru.vallera.wsclient.producttype.manager
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link GetPluginInfosResponse }
	 *
	 */
	public GetPluginInfosResponse createGetPluginInfosResponse() {
		// Each no-arg create method returns a new empty instance on every call. Nothing is cached
		// or shared between calls, so callers may fill in the result freely.
		return new GetPluginInfosResponse();
	}

	/**
	 * Create an instance of {@link GetProductTypes }
	 *
	 */
	public GetProductTypes createGetProductTypes() {
		return new GetProductTypes();
	}

	/**
	 * Create an instance of {@link SetProperty }
	 *
	 */
	public SetProperty createSetProperty() {
		return new SetProperty();
	}

	/**
	 * Create an instance of {@link GetLocalizedPluginInfos }
	 *
	 */
	public GetLocalizedPluginInfos createGetLocalizedPluginInfos() {
		return new GetLocalizedPluginInfos();
	}

	/**
	 * Create an instance of {@link GetPropertyNamesResponse }
	 *
	 */
	public GetPropertyNamesResponse createGetPropertyNamesResponse() {
		return new GetPropertyNamesResponse();
	}

	/**
	 * Create an instance of {@link AddProperty }
	 *
	 */
	public AddProperty createAddProperty() {
		return new AddProperty();
	}

	/**
	 * Create an instance of {@link GetPluginInfos }
	 *
	 */
	public GetPluginInfos createGetPluginInfos() {
		return new GetPluginInfos();
	}

	/**
	 * Create an instance of {@link PluginPropertyVO }
	 *
	 */
	public PluginPropertyVO createPluginPropertyVO() {
		// PluginPropertyVO has no QName and no JAXBElement method in this class. The same holds
		// for PropertyType, LocaleInfo, LocalizedInfoVO, IdInfoPair, ProductTypePlugin and
		// ProductTypePluginVO. Here they appear only as schema types nested inside other content,
		// not as elements of the service namespace.
		return new PluginPropertyVO();
	}

	/**
	 * Create an instance of {@link GetLocalizedPluginInfosResponse }
	 *
	 */
	public GetLocalizedPluginInfosResponse createGetLocalizedPluginInfosResponse() {
		return new GetLocalizedPluginInfosResponse();
	}

	/**
	 * Create an instance of {@link PropertyType }
	 *
	 */
	public PropertyType createPropertyType() {
		// PropertyType can only be built here as a bare object. No element name is declared for it
		// in this class.
		return new PropertyType();
	}

	/**
	 * Create an instance of {@link ContainsProperty }
	 *
	 */
	public ContainsProperty createContainsProperty() {
		return new ContainsProperty();
	}

	/**
	 * Create an instance of {@link GetRemarksPrefixResponse }
	 *
	 */
	public GetRemarksPrefixResponse createGetRemarksPrefixResponse() {
		return new GetRemarksPrefixResponse();
	}

	/**
	 * Create an instance of {@link AddPlugin }
	 *
	 */
	public AddPlugin createAddPlugin() {
		return new AddPlugin();
	}

	/**
	 * Create an instance of {@link RemovePlugin }
	 *
	 */
	public RemovePlugin createRemovePlugin() {
		return new RemovePlugin();
	}

	/**
	 * Create an instance of {@link GetPlugins }
	 *
	 */
	public GetPlugins createGetPlugins() {
		return new GetPlugins();
	}

	/**
	 * Create an instance of {@link GetProductTypesResponse }
	 *
	 */
	public GetProductTypesResponse createGetProductTypesResponse() {
		return new GetProductTypesResponse();
	}

	/**
	 * Create an instance of {@link ProductTypePluginVO }
	 *
	 */
	public ProductTypePluginVO createProductTypePluginVO() {
		return new ProductTypePluginVO();
	}

	/**
	 * Create an instance of {@link ContainsPropertyResponse }
	 *
	 */
	public ContainsPropertyResponse createContainsPropertyResponse() {
		return new ContainsPropertyResponse();
	}

	/**
	 * Create an instance of {@link GetMarkdownPrefixResponse }
	 *
	 */
	public GetMarkdownPrefixResponse createGetMarkdownPrefixResponse() {
		return new GetMarkdownPrefixResponse();
	}

	/**
	 * Create an instance of {@link LocaleInfo }
	 *
	 */
	public LocaleInfo createLocaleInfo() {
		return new LocaleInfo();
	}

	/**
	 * Create an instance of {@link GetProperties }
	 *
	 */
	public GetProperties createGetProperties() {
		return new GetProperties();
	}

	/**
	 * Create an instance of {@link GetPluginsResponse }
	 *
	 */
	public GetPluginsResponse createGetPluginsResponse() {
		return new GetPluginsResponse();
	}

	/**
	 * Create an instance of {@link LocalizedInfoVO }
	 *
	 */
	public LocalizedInfoVO createLocalizedInfoVO() {
		return new LocalizedInfoVO();
	}

	/**
	 * Create an instance of {@link SetPropertyResponse }
	 *
	 */
	public SetPropertyResponse createSetPropertyResponse() {
		return new SetPropertyResponse();
	}

	/**
	 * Create an instance of {@link IdInfoPair }
	 *
	 */
	public IdInfoPair createIdInfoPair() {
		// IdInfoPair is created only through this no-arg method. Nothing in this class wraps it in
		// an element.
		return new IdInfoPair();
	}

	/**
	 * Create an instance of {@link ProductTypePlugin }
	 *
	 */
	public ProductTypePlugin createProductTypePlugin() {
		return new ProductTypePlugin();
	}

	/**
	 * Create an instance of {@link RemovePropertyResponse }
	 *
	 */
	public RemovePropertyResponse createRemovePropertyResponse() {
		return new RemovePropertyResponse();
	}

	/**
	 * Create an instance of {@link GetMarkdownPrefix }
	 *
	 */
	public GetMarkdownPrefix createGetMarkdownPrefix() {
		return new GetMarkdownPrefix();
	}

	/**
	 * Create an instance of {@link GetPropertiesResponse }
	 *
	 */
	public GetPropertiesResponse createGetPropertiesResponse() {
		return new GetPropertiesResponse();
	}

	/**
	 * Create an instance of {@link AddPluginResponse }
	 *
	 */
	public AddPluginResponse createAddPluginResponse() {
		return new AddPluginResponse();
	}

	/**
	 * Create an instance of {@link GetPropertyNames }
	 *
	 */
	public GetPropertyNames createGetPropertyNames() {
		return new GetPropertyNames();
	}

	/**
	 * Create an instance of {@link GetRemarksPrefix }
	 *
	 */
	public GetRemarksPrefix createGetRemarksPrefix() {
		return new GetRemarksPrefix();
	}

	/**
	 * Create an instance of {@link RemoveProperty }
	 *
	 */
	public RemoveProperty createRemoveProperty() {
		return new RemoveProperty();
	}

	/**
	 * Create an instance of {@link AddPropertyResponse }
	 *
	 */
	public AddPropertyResponse createAddPropertyResponse() {
		return new AddPropertyResponse();
	}

	/**
	 * Create an instance of {@link RemovePluginResponse }
	 *
	 */
	public RemovePluginResponse createRemovePluginResponse() {
		return new RemovePluginResponse();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AddPluginResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "addPluginResponse")
	public JAXBElement<AddPluginResponse> createAddPluginResponse(AddPluginResponse value) {
		// A null scope makes the JAXBElement use the global scope, matching the top-level element
		// declared by the annotation above. The value is not checked. When it is null, isNil()
		// reports true.
		return new JAXBElement<AddPluginResponse>(_AddPluginResponse_QNAME, AddPluginResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link RemovePlugin }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "removePlugin")
	public JAXBElement<RemovePlugin> createRemovePlugin(RemovePlugin value) {
		// The wrapping overloads share their names with the no-arg methods and differ only by the
		// parameter. The no-arg method builds the content; this one attaches the element name used
		// when marshalling it.
		return new JAXBElement<RemovePlugin>(_RemovePlugin_QNAME, RemovePlugin.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetLocalizedPluginInfos }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getLocalizedPluginInfos")
	public JAXBElement<GetLocalizedPluginInfos> createGetLocalizedPluginInfos(GetLocalizedPluginInfos value) {
		// The declared type passed here must be the class of the value. The element name and the
		// type are kept together only by this method, not by the value object.
		return new JAXBElement<GetLocalizedPluginInfos>(_GetLocalizedPluginInfos_QNAME, GetLocalizedPluginInfos.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetProductTypesResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getProductTypesResponse")
	public JAXBElement<GetProductTypesResponse> createGetProductTypesResponse(GetProductTypesResponse value) {
		// Reply elements are built the same way as requests. The client normally receives them
		// from unmarshalling rather than creating them.
		return new JAXBElement<GetProductTypesResponse>(_GetProductTypesResponse_QNAME, GetProductTypesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link RemovePropertyResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "removePropertyResponse")
	public JAXBElement<RemovePropertyResponse> createRemovePropertyResponse(RemovePropertyResponse value) {
		return new JAXBElement<RemovePropertyResponse>(_RemovePropertyResponse_QNAME, RemovePropertyResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AddPlugin }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "addPlugin")
	public JAXBElement<AddPlugin> createAddPlugin(AddPlugin value) {
		return new JAXBElement<AddPlugin>(_AddPlugin_QNAME, AddPlugin.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetProperty }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "setProperty")
	public JAXBElement<SetProperty> createSetProperty(SetProperty value) {
		// The element local name "setProperty" starts with a lowercase letter, while the class is
		// SetProperty. The QName, not the class name, decides what appears in the XML.
		return new JAXBElement<SetProperty>(_SetProperty_QNAME, SetProperty.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetProperties }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getProperties")
	public JAXBElement<GetProperties> createGetProperties(GetProperties value) {
		return new JAXBElement<GetProperties>(_GetProperties_QNAME, GetProperties.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPlugins }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getPlugins")
	public JAXBElement<GetPlugins> createGetPlugins(GetPlugins value) {
		return new JAXBElement<GetPlugins>(_GetPlugins_QNAME, GetPlugins.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link SetPropertyResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "setPropertyResponse")
	public JAXBElement<SetPropertyResponse> createSetPropertyResponse(SetPropertyResponse value) {
		return new JAXBElement<SetPropertyResponse>(_SetPropertyResponse_QNAME, SetPropertyResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetRemarksPrefix }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getRemarksPrefix")
	public JAXBElement<GetRemarksPrefix> createGetRemarksPrefix(GetRemarksPrefix value) {
		return new JAXBElement<GetRemarksPrefix>(_GetRemarksPrefix_QNAME, GetRemarksPrefix.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AddPropertyResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "addPropertyResponse")
	public JAXBElement<AddPropertyResponse> createAddPropertyResponse(AddPropertyResponse value) {
		// Each wrapping call creates a new JAXBElement around the given value. The value object
		// itself is stored, so later changes to it show up in the wrapper.
		return new JAXBElement<AddPropertyResponse>(_AddPropertyResponse_QNAME, AddPropertyResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link AddProperty }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "addProperty")
	public JAXBElement<AddProperty> createAddProperty(AddProperty value) {
		return new JAXBElement<AddProperty>(_AddProperty_QNAME, AddProperty.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPropertyNamesResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getPropertyNamesResponse")
	public JAXBElement<GetPropertyNamesResponse> createGetPropertyNamesResponse(GetPropertyNamesResponse value) {
		return new JAXBElement<GetPropertyNamesResponse>(_GetPropertyNamesResponse_QNAME, GetPropertyNamesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link RemoveProperty }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "removeProperty")
	public JAXBElement<RemoveProperty> createRemoveProperty(RemoveProperty value) {
		return new JAXBElement<RemoveProperty>(_RemoveProperty_QNAME, RemoveProperty.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetRemarksPrefixResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getRemarksPrefixResponse")
	public JAXBElement<GetRemarksPrefixResponse> createGetRemarksPrefixResponse(GetRemarksPrefixResponse value) {
		return new JAXBElement<GetRemarksPrefixResponse>(_GetRemarksPrefixResponse_QNAME, GetRemarksPrefixResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPluginsResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getPluginsResponse")
	public JAXBElement<GetPluginsResponse> createGetPluginsResponse(GetPluginsResponse value) {
		return new JAXBElement<GetPluginsResponse>(_GetPluginsResponse_QNAME, GetPluginsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetProductTypes }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getProductTypes")
	public JAXBElement<GetProductTypes> createGetProductTypes(GetProductTypes value) {
		// getProductTypes takes its element name from _GetProductTypes_QNAME. Changing the
		// annotation alone leaves the marshalled name unchanged.
		return new JAXBElement<GetProductTypes>(_GetProductTypes_QNAME, GetProductTypes.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPluginInfosResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getPluginInfosResponse")
	public JAXBElement<GetPluginInfosResponse> createGetPluginInfosResponse(GetPluginInfosResponse value) {
		return new JAXBElement<GetPluginInfosResponse>(_GetPluginInfosResponse_QNAME, GetPluginInfosResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetMarkdownPrefixResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getMarkdownPrefixResponse")
	public JAXBElement<GetMarkdownPrefixResponse> createGetMarkdownPrefixResponse(GetMarkdownPrefixResponse value) {
		return new JAXBElement<GetMarkdownPrefixResponse>(_GetMarkdownPrefixResponse_QNAME, GetMarkdownPrefixResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ContainsPropertyResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "containsPropertyResponse")
	public JAXBElement<ContainsPropertyResponse> createContainsPropertyResponse(ContainsPropertyResponse value) {
		return new JAXBElement<ContainsPropertyResponse>(_ContainsPropertyResponse_QNAME, ContainsPropertyResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetMarkdownPrefix }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getMarkdownPrefix")
	public JAXBElement<GetMarkdownPrefix> createGetMarkdownPrefix(GetMarkdownPrefix value) {
		return new JAXBElement<GetMarkdownPrefix>(_GetMarkdownPrefix_QNAME, GetMarkdownPrefix.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ContainsProperty }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "containsProperty")
	public JAXBElement<ContainsProperty> createContainsProperty(ContainsProperty value) {
		return new JAXBElement<ContainsProperty>(_ContainsProperty_QNAME, ContainsProperty.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link RemovePluginResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "removePluginResponse")
	public JAXBElement<RemovePluginResponse> createRemovePluginResponse(RemovePluginResponse value) {
		return new JAXBElement<RemovePluginResponse>(_RemovePluginResponse_QNAME, RemovePluginResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPropertyNames }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getPropertyNames")
	public JAXBElement<GetPropertyNames> createGetPropertyNames(GetPropertyNames value) {
		return new JAXBElement<GetPropertyNames>(_GetPropertyNames_QNAME, GetPropertyNames.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPropertiesResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getPropertiesResponse")
	public JAXBElement<GetPropertiesResponse> createGetPropertiesResponse(GetPropertiesResponse value) {
		return new JAXBElement<GetPropertiesResponse>(_GetPropertiesResponse_QNAME, GetPropertiesResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetLocalizedPluginInfosResponse }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getLocalizedPluginInfosResponse")
	public JAXBElement<GetLocalizedPluginInfosResponse> createGetLocalizedPluginInfosResponse(GetLocalizedPluginInfosResponse value) {
		return new JAXBElement<GetLocalizedPluginInfosResponse>(_GetLocalizedPluginInfosResponse_QNAME, GetLocalizedPluginInfosResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPluginInfos }{@code >}
	 *
	 */
	@XmlElementDecl(namespace = "http://register.producttype.setretailx.vallera.ru/", name = "getPluginInfos")
	public JAXBElement<GetPluginInfos> createGetPluginInfos(GetPluginInfos value) {
		// The annotation and the QName constant must both change if the schema renames this
		// element. Otherwise the registry and the marshalled output disagree.
		return new JAXBElement<GetPluginInfos>(_GetPluginInfos_QNAME, GetPluginInfos.class, null, value);
	}

}
