package ru.vallera.wsclient.paymenttype.manager;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the ru.vallera.wsclient.paymenttype.manager package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _GetLocalizedPluginInfos_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "getLocalizedPluginInfos");
    private final static QName _RemovePlugin_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "removePlugin");
    private final static QName _AddPluginResponse_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "addPluginResponse");
    private final static QName _GetPluginsResponse_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "getPluginsResponse");
    private final static QName _ContainsPropertyResponse_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "containsPropertyResponse");
    private final static QName _GetPaymentTypes_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "getPaymentTypes");
    private final static QName _SetProperty_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "setProperty");
    private final static QName _GetProperties_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "getProperties");
    private final static QName _RemovePropertyResponse_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "removePropertyResponse");
    private final static QName _AddPlugin_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "addPlugin");
    private final static QName _GetPlugins_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "getPlugins");
    private final static QName _SetPropertyResponse_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "setPropertyResponse");
    private final static QName _ContainsProperty_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "containsProperty");
    private final static QName _GetPaymentTypesResponse_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "getPaymentTypesResponse");
    private final static QName _RemovePluginResponse_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "removePluginResponse");
    private final static QName _GetPropertyNames_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "getPropertyNames");
    private final static QName _AddPropertyResponse_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "addPropertyResponse");
    private final static QName _AddProperty_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "addProperty");
    private final static QName _GetLocalizedPluginInfosResponse_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "getLocalizedPluginInfosResponse");
    private final static QName _GetPropertiesResponse_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "getPropertiesResponse");
    private final static QName _GetPropertyNamesResponse_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "getPropertyNamesResponse");
    /**
     * These constants are shared and immutable, so the same QName is reused by every wrapper this
     * factory creates.
     */
    private final static QName _RemoveProperty_QNAME = new QName("http://register.paymenttype.setretailx.vallera.ru/", "removeProperty");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: ru.vallera.wsclient.paymenttype.manager
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ContainsPropertyResponse }
     * 
     */
    public ContainsPropertyResponse createContainsPropertyResponse() {
        // The no-argument factory methods return a new, unpopulated object. JAXB finds this class
        // through @XmlRegistry and the @XmlSeeAlso on the service interface, so removing a method
        // can leave its type unknown to the binding context.
        return new ContainsPropertyResponse();
    }

    /**
     * Create an instance of {@link SetProperty }
     * 
     */
    public SetProperty createSetProperty() {
        return new SetProperty();
    }

    /**
     * Create an instance of {@link LocaleInfo }
     * 
     */
    public LocaleInfo createLocaleInfo() {
        // LocaleInfo has no element declaration below. It is written only nested inside other
        // types, such as the LocaleName list of PaymentTypePlugin.
        return new LocaleInfo();
    }

    /**
     * Create an instance of {@link AddPluginResponse }
     * 
     */
    public AddPluginResponse createAddPluginResponse() {
        return new AddPluginResponse();
    }

    /**
     * Create an instance of {@link RemovePluginResponse }
     * 
     */
    public RemovePluginResponse createRemovePluginResponse() {
        return new RemovePluginResponse();
    }

    /**
     * Create an instance of {@link ContainsProperty }
     * 
     */
    public ContainsProperty createContainsProperty() {
        return new ContainsProperty();
    }

    /**
     * Create an instance of {@link GetPropertyNames }
     * 
     */
    public GetPropertyNames createGetPropertyNames() {
        return new GetPropertyNames();
    }

    /**
     * Create an instance of {@link PropertyType }
     * 
     */
    public PropertyType createPropertyType() {
        // PropertyType is passed as a parameter of addProperty and setProperty. It is returned as
        // a list from getProperties and removeProperty. It has no element declaration of its own.
        return new PropertyType();
    }

    /**
     * Create an instance of {@link PaymentTypePlugin }
     * 
     */
    public PaymentTypePlugin createPaymentTypePlugin() {
        // PaymentTypePlugin has no top-level element here. It appears nested under the element
        // name chosen by the enclosing wrapper, and its own content uses the datatypes namespace
        // from its @XmlType.
        return new PaymentTypePlugin();
    }

    /**
     * Create an instance of {@link RemovePlugin }
     * 
     */
    public RemovePlugin createRemovePlugin() {
        return new RemovePlugin();
    }

    /**
     * Create an instance of {@link IdInfoPair }
     * 
     */
    public IdInfoPair createIdInfoPair() {
        // IdInfoPair has no element declaration here. It arrives as the list items of
        // getLocalizedPluginInfos.
        return new IdInfoPair();
    }

    /**
     * Create an instance of {@link GetLocalizedPluginInfosResponse }
     * 
     */
    public GetLocalizedPluginInfosResponse createGetLocalizedPluginInfosResponse() {
        return new GetLocalizedPluginInfosResponse();
    }

    /**
     * Create an instance of {@link GetLocalizedPluginInfos }
     * 
     */
    public GetLocalizedPluginInfos createGetLocalizedPluginInfos() {
        return new GetLocalizedPluginInfos();
    }

    /**
     * Create an instance of {@link GetPaymentTypesResponse }
     * 
     */
    public GetPaymentTypesResponse createGetPaymentTypesResponse() {
        return new GetPaymentTypesResponse();
    }

    /**
     * Create an instance of {@link GetPaymentTypes }
     * 
     */
    public GetPaymentTypes createGetPaymentTypes() {
        return new GetPaymentTypes();
    }

    /**
     * Create an instance of {@link GetProperties }
     * 
     */
    public GetProperties createGetProperties() {
        return new GetProperties();
    }

    /**
     * Create an instance of {@link GetPropertyNamesResponse }
     * 
     */
    public GetPropertyNamesResponse createGetPropertyNamesResponse() {
        return new GetPropertyNamesResponse();
    }

    /**
     * Create an instance of {@link GetPluginsResponse }
     * 
     */
    public GetPluginsResponse createGetPluginsResponse() {
        return new GetPluginsResponse();
    }

    /**
     * Create an instance of {@link AddPropertyResponse }
     * 
     */
    public AddPropertyResponse createAddPropertyResponse() {
        return new AddPropertyResponse();
    }

    /**
     * Create an instance of {@link SetPropertyResponse }
     * 
     */
    public SetPropertyResponse createSetPropertyResponse() {
        return new SetPropertyResponse();
    }

    /**
     * Create an instance of {@link LocalizedPaymentTypeType }
     * 
     */
    public LocalizedPaymentTypeType createLocalizedPaymentTypeType() {
        // LocalizedPaymentTypeType has no element declaration here. It arrives as the list items
        // of getPaymentTypes.
        return new LocalizedPaymentTypeType();
    }

    /**
     * Create an instance of {@link AddProperty }
     * 
     */
    public AddProperty createAddProperty() {
        return new AddProperty();
    }

    /**
     * Create an instance of {@link RemovePropertyResponse }
     * 
     */
    public RemovePropertyResponse createRemovePropertyResponse() {
        return new RemovePropertyResponse();
    }

    /**
     * Create an instance of {@link GetPlugins }
     * 
     */
    public GetPlugins createGetPlugins() {
        return new GetPlugins();
    }

    /**
     * Create an instance of {@link RemoveProperty }
     * 
     */
    public RemoveProperty createRemoveProperty() {
        return new RemoveProperty();
    }

    /**
     * Create an instance of {@link GetPropertiesResponse }
     * 
     */
    public GetPropertiesResponse createGetPropertiesResponse() {
        return new GetPropertiesResponse();
    }

    /**
     * Create an instance of {@link AddPlugin }
     * 
     */
    public AddPlugin createAddPlugin() {
        return new AddPlugin();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetLocalizedPluginInfos }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "getLocalizedPluginInfos")
    public JAXBElement<GetLocalizedPluginInfos> createGetLocalizedPluginInfos(GetLocalizedPluginInfos value) {
        // JAXB needs an element name to write a type as a document root, and this wrapper supplies
        // it. The null scope makes the element global rather than local to an enclosing type. The
        // declared class must match the generic type, or marshalling picks the wrong mapping.
        return new JAXBElement<GetLocalizedPluginInfos>(_GetLocalizedPluginInfos_QNAME, GetLocalizedPluginInfos.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RemovePlugin }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "removePlugin")
    public JAXBElement<RemovePlugin> createRemovePlugin(RemovePlugin value) {
        return new JAXBElement<RemovePlugin>(_RemovePlugin_QNAME, RemovePlugin.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddPluginResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "addPluginResponse")
    public JAXBElement<AddPluginResponse> createAddPluginResponse(AddPluginResponse value) {
        // addPlugin returns void in the service interface, yet a response element is still
        // declared. The reply arrives wrapped in addPluginResponse and must unmarshal even though
        // it carries no value.
        return new JAXBElement<AddPluginResponse>(_AddPluginResponse_QNAME, AddPluginResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPluginsResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "getPluginsResponse")
    public JAXBElement<GetPluginsResponse> createGetPluginsResponse(GetPluginsResponse value) {
        return new JAXBElement<GetPluginsResponse>(_GetPluginsResponse_QNAME, GetPluginsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ContainsPropertyResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "containsPropertyResponse")
    public JAXBElement<ContainsPropertyResponse> createContainsPropertyResponse(ContainsPropertyResponse value) {
        // Wraps the reply of containsProperty, whose single value becomes the boolean returned by
        // the interface method.
        return new JAXBElement<ContainsPropertyResponse>(_ContainsPropertyResponse_QNAME, ContainsPropertyResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPaymentTypes }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "getPaymentTypes")
    public JAXBElement<GetPaymentTypes> createGetPaymentTypes(GetPaymentTypes value) {
        return new JAXBElement<GetPaymentTypes>(_GetPaymentTypes_QNAME, GetPaymentTypes.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SetProperty }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "setProperty")
    public JAXBElement<SetProperty> createSetProperty(SetProperty value) {
        return new JAXBElement<SetProperty>(_SetProperty_QNAME, SetProperty.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProperties }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "getProperties")
    public JAXBElement<GetProperties> createGetProperties(GetProperties value) {
        // getProperties sends a type id and a property name. Its reply may hold several
        // PropertyType items that share one name.
        return new JAXBElement<GetProperties>(_GetProperties_QNAME, GetProperties.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RemovePropertyResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "removePropertyResponse")
    public JAXBElement<RemovePropertyResponse> createRemovePropertyResponse(RemovePropertyResponse value) {
        // removeProperty replies with a list, not a boolean. The service interface documents it as
        // a single removed item on success.
        return new JAXBElement<RemovePropertyResponse>(_RemovePropertyResponse_QNAME, RemovePropertyResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddPlugin }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "addPlugin")
    public JAXBElement<AddPlugin> createAddPlugin(AddPlugin value) {
        return new JAXBElement<AddPlugin>(_AddPlugin_QNAME, AddPlugin.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPlugins }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "getPlugins")
    public JAXBElement<GetPlugins> createGetPlugins(GetPlugins value) {
        // getPlugins takes no arguments, but the document/literal wrapper element is still sent,
        // so this declaration is needed.
        return new JAXBElement<GetPlugins>(_GetPlugins_QNAME, GetPlugins.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SetPropertyResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "setPropertyResponse")
    public JAXBElement<SetPropertyResponse> createSetPropertyResponse(SetPropertyResponse value) {
        return new JAXBElement<SetPropertyResponse>(_SetPropertyResponse_QNAME, SetPropertyResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ContainsProperty }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "containsProperty")
    public JAXBElement<ContainsProperty> createContainsProperty(ContainsProperty value) {
        return new JAXBElement<ContainsProperty>(_ContainsProperty_QNAME, ContainsProperty.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPaymentTypesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "getPaymentTypesResponse")
    public JAXBElement<GetPaymentTypesResponse> createGetPaymentTypesResponse(GetPaymentTypesResponse value) {
        return new JAXBElement<GetPaymentTypesResponse>(_GetPaymentTypesResponse_QNAME, GetPaymentTypesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RemovePluginResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "removePluginResponse")
    public JAXBElement<RemovePluginResponse> createRemovePluginResponse(RemovePluginResponse value) {
        // removePlugin identifies the plugin by class name. Its boolean reply is carried in this
        // element.
        return new JAXBElement<RemovePluginResponse>(_RemovePluginResponse_QNAME, RemovePluginResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPropertyNames }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "getPropertyNames")
    public JAXBElement<GetPropertyNames> createGetPropertyNames(GetPropertyNames value) {
        return new JAXBElement<GetPropertyNames>(_GetPropertyNames_QNAME, GetPropertyNames.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddPropertyResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "addPropertyResponse")
    public JAXBElement<AddPropertyResponse> createAddPropertyResponse(AddPropertyResponse value) {
        return new JAXBElement<AddPropertyResponse>(_AddPropertyResponse_QNAME, AddPropertyResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddProperty }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "addProperty")
    public JAXBElement<AddProperty> createAddProperty(AddProperty value) {
        return new JAXBElement<AddProperty>(_AddProperty_QNAME, AddProperty.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetLocalizedPluginInfosResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "getLocalizedPluginInfosResponse")
    public JAXBElement<GetLocalizedPluginInfosResponse> createGetLocalizedPluginInfosResponse(GetLocalizedPluginInfosResponse value) {
        // The reply lists IdInfoPair items filtered by the locale sent in getLocalizedPluginInfos.
        return new JAXBElement<GetLocalizedPluginInfosResponse>(_GetLocalizedPluginInfosResponse_QNAME, GetLocalizedPluginInfosResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPropertiesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "getPropertiesResponse")
    public JAXBElement<GetPropertiesResponse> createGetPropertiesResponse(GetPropertiesResponse value) {
        return new JAXBElement<GetPropertiesResponse>(_GetPropertiesResponse_QNAME, GetPropertiesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPropertyNamesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "getPropertyNamesResponse")
    public JAXBElement<GetPropertyNamesResponse> createGetPropertyNamesResponse(GetPropertyNamesResponse value) {
        return new JAXBElement<GetPropertyNamesResponse>(_GetPropertyNamesResponse_QNAME, GetPropertyNamesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RemoveProperty }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://register.paymenttype.setretailx.vallera.ru/", name = "removeProperty")
    public JAXBElement<RemoveProperty> createRemoveProperty(RemoveProperty value) {
        // A factory method with a value parameter exists for every QName constant above; adding an
        // operation needs both the constant and a matching declared method.
        return new JAXBElement<RemoveProperty>(_RemoveProperty_QNAME, RemoveProperty.class, null, value);
    }

}
