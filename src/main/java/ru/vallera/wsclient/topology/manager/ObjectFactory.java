package ru.vallera.wsclient.topology.manager;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the ru.vallera.wsclient.topology.manager package.
 * <p>An ObjectFactory allows you to programmatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _GetFullAddressResponse_QNAME = new QName("http://topology.vallera.ru/", "getFullAddressResponse");
    /**
     * Operations come in pairs: a request element named after the operation and a reply element
     * with "Response" appended. Both halves of each pair appear in this list, so renaming one side
     * alone breaks that operation's exchange.
     */
    private static final QName _MarkJuristicPersonAsDefaultResponse_QNAME = new QName("http://topology.vallera.ru/", "markJuristicPersonAsDefaultResponse");
    private static final QName _DeleteJuristicPersonResponse_QNAME = new QName("http://topology.vallera.ru/", "deleteJuristicPersonResponse");
    private static final QName _AddJuristicPersonResponse_QNAME = new QName("http://topology.vallera.ru/", "addJuristicPersonResponse");
    private static final QName _DeleteCityResponse_QNAME = new QName("http://topology.vallera.ru/", "deleteCityResponse");
    /**
     * Local names are case-sensitive and start with a lower-case letter here, unlike the Java
     * class names they bind to. Keep that casing, because "GetFilteredRegions" would be a
     * different element from "getFilteredRegions".
     */
    private static final QName _GetFilteredRegions_QNAME = new QName("http://topology.vallera.ru/", "getFilteredRegions");
    private static final QName _GetRegionsResponse_QNAME = new QName("http://topology.vallera.ru/", "getRegionsResponse");
    private static final QName _DeleteCity_QNAME = new QName("http://topology.vallera.ru/", "deleteCity");
    private static final QName _GetFilteredRegionsResponse_QNAME = new QName("http://topology.vallera.ru/", "getFilteredRegionsResponse");
    private static final QName _GetRegions_QNAME = new QName("http://topology.vallera.ru/", "getRegions");
    private static final QName _AddCityResponse_QNAME = new QName("http://topology.vallera.ru/", "addCityResponse");
    private static final QName _AddFormat_QNAME = new QName("http://topology.vallera.ru/", "addFormat");
    private static final QName _DeleteShop_QNAME = new QName("http://topology.vallera.ru/", "deleteShop");
    private static final QName _GetFormats_QNAME = new QName("http://topology.vallera.ru/", "getFormats");
    private static final QName _MarkJuristicPersonAsDefault_QNAME = new QName("http://topology.vallera.ru/", "markJuristicPersonAsDefault");
    private static final QName _AddJuristicPerson_QNAME = new QName("http://topology.vallera.ru/", "addJuristicPerson");
    private static final QName _GetCitiesByNamePart_QNAME = new QName("http://topology.vallera.ru/", "getCitiesByNamePart");
    private static final QName _DeleteRegion_QNAME = new QName("http://topology.vallera.ru/", "deleteRegion");
    private static final QName _AddRegion_QNAME = new QName("http://topology.vallera.ru/", "addRegion");
    private static final QName _DeleteRegionResponse_QNAME = new QName("http://topology.vallera.ru/", "deleteRegionResponse");
    private static final QName _GetCitiesResponse_QNAME = new QName("http://topology.vallera.ru/", "getCitiesResponse");
    private static final QName _GetFilteredShopsResponse_QNAME = new QName("http://topology.vallera.ru/", "getFilteredShopsResponse");
    private static final QName _ValidationException_QNAME = new QName("http://topology.vallera.ru/", "ValidationException");
    private static final QName _GetShops_QNAME = new QName("http://topology.vallera.ru/", "getShops");
    private static final QName _DeleteFormat_QNAME = new QName("http://topology.vallera.ru/", "deleteFormat");
    private static final QName _GetFilteredCities_QNAME = new QName("http://topology.vallera.ru/", "getFilteredCities");
    private static final QName _DeleteShopResponse_QNAME = new QName("http://topology.vallera.ru/", "deleteShopResponse");
    private static final QName _GetFilteredShops_QNAME = new QName("http://topology.vallera.ru/", "getFilteredShops");
    private static final QName _AddFormatResponse_QNAME = new QName("http://topology.vallera.ru/", "addFormatResponse");
    private static final QName _GetFormatsResponse_QNAME = new QName("http://topology.vallera.ru/", "getFormatsResponse");
    private static final QName _GetFilteredCitiesResponse_QNAME = new QName("http://topology.vallera.ru/", "getFilteredCitiesResponse");
    private static final QName _AddCity_QNAME = new QName("http://topology.vallera.ru/", "addCity");
    private static final QName _AddShop_QNAME = new QName("http://topology.vallera.ru/", "addShop");
    private static final QName _DeletingException_QNAME = new QName("http://topology.vallera.ru/", "DeletingException");
    private static final QName _GetFullAddress_QNAME = new QName("http://topology.vallera.ru/", "getFullAddress");
    private static final QName _GetCitiesByNamePartResponse_QNAME = new QName("http://topology.vallera.ru/", "getCitiesByNamePartResponse");
    private static final QName _DeleteFormatResponse_QNAME = new QName("http://topology.vallera.ru/", "deleteFormatResponse");
    private static final QName _AddRegionResponse_QNAME = new QName("http://topology.vallera.ru/", "addRegionResponse");
    private static final QName _AddShopResponse_QNAME = new QName("http://topology.vallera.ru/", "addShopResponse");
    private static final QName _GetShopsResponse_QNAME = new QName("http://topology.vallera.ru/", "getShopsResponse");
    private static final QName _GetCities_QNAME = new QName("http://topology.vallera.ru/", "getCities");
    /**
     * These QName constants are immutable and static, so one set is shared by every factory
     * instance and every thread. No per-instance state exists in this class.
     */
    private static final QName _DeleteJuristicPerson_QNAME = new QName("http://topology.vallera.ru/", "deleteJuristicPerson");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: ru.vallera.wsclient.topology.manager
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DeleteFormat }
     *
     */
    public DeleteFormat createDeleteFormat() {
        // Each no-argument create method returns a new, empty instance on every call; nothing is
        // cached or shared between callers. Callers fill in the fields themselves before sending.
        return new DeleteFormat();
    }

    /**
     * Create an instance of {@link GetFilteredRegions }
     *
     */
    public GetFilteredRegions createGetFilteredRegions() {
        return new GetFilteredRegions();
    }

    /**
     * Create an instance of {@link AddRegionResponse }
     *
     */
    public AddRegionResponse createAddRegionResponse() {
        return new AddRegionResponse();
    }

    /**
     * Create an instance of {@link GetFilteredShopsResponse }
     *
     */
    public GetFilteredShopsResponse createGetFilteredShopsResponse() {
        return new GetFilteredShopsResponse();
    }

    /**
     * Create an instance of {@link ShopVO }
     *
     */
    public ShopVO createShopVO() {
        // The value classes such as this one get only a no-argument create method. They have no
        // @XmlElementDecl or QName here, so this factory cannot wrap them as top-level elements;
        // they appear only nested inside the operation elements.
        return new ShopVO();
    }

    /**
     * Create an instance of {@link DeleteCityResponse }
     *
     */
    public DeleteCityResponse createDeleteCityResponse() {
        return new DeleteCityResponse();
    }

    /**
     * Create an instance of {@link AddJuristicPerson }
     *
     */
    public AddJuristicPerson createAddJuristicPerson() {
        return new AddJuristicPerson();
    }

    /**
     * Create an instance of {@link MarkJuristicPersonAsDefaultResponse }
     *
     */
    public MarkJuristicPersonAsDefaultResponse createMarkJuristicPersonAsDefaultResponse() {
        return new MarkJuristicPersonAsDefaultResponse();
    }

    /**
     * Create an instance of {@link AddJuristicPersonResponse }
     *
     */
    public AddJuristicPersonResponse createAddJuristicPersonResponse() {
        return new AddJuristicPersonResponse();
    }

    /**
     * Create an instance of {@link DeletingException }
     *
     */
    public DeletingException createDeletingException() {
        // This creates only the bean for the ValidationException element; it does not create or
        // throw a Java exception. The JAXBElement overload further down wraps it under its element
        // name.
        return new DeletingException();
    }

    /**
     * Create an instance of {@link DeleteCity }
     *
     */
    public DeleteCity createDeleteCity() {
        return new DeleteCity();
    }

    /**
     * Create an instance of {@link TopologyAddress }
     *
     */
    public TopologyAddress createTopologyAddress() {
        // TopologyAddress, like the VO classes, has no element declaration in this factory. It is
        // reached only as part of other elements.
        return new TopologyAddress();
    }

    /**
     * Create an instance of {@link GetFullAddress }
     *
     */
    public GetFullAddress createGetFullAddress() {
        return new GetFullAddress();
    }

    /**
     * Create an instance of {@link GetRegionsResponse }
     *
     */
    public GetRegionsResponse createGetRegionsResponse() {
        return new GetRegionsResponse();
    }

    /**
     * Create an instance of {@link GetCitiesResponse }
     *
     */
    public GetCitiesResponse createGetCitiesResponse() {
        return new GetCitiesResponse();
    }

    /**
     * Create an instance of {@link GetRegions }
     *
     */
    public GetRegions createGetRegions() {
        return new GetRegions();
    }

    /**
     * Create an instance of {@link AddCityResponse }
     *
     */
    public AddCityResponse createAddCityResponse() {
        return new AddCityResponse();
    }

    /**
     * Create an instance of {@link GetCities }
     *
     */
    public GetCities createGetCities() {
        return new GetCities();
    }

    /**
     * Create an instance of {@link AddShop }
     *
     */
    public AddShop createAddShop() {
        return new AddShop();
    }

    /**
     * Create an instance of {@link AddFormat }
     *
     */
    public AddFormat createAddFormat() {
        return new AddFormat();
    }

    /**
     * Create an instance of {@link GetFilteredShops }
     *
     */
    public GetFilteredShops createGetFilteredShops() {
        return new GetFilteredShops();
    }

    /**
     * Create an instance of {@link GetShops }
     *
     */
    public GetShops createGetShops() {
        return new GetShops();
    }

    /**
     * Create an instance of {@link ValidationException }
     *
     */
    public ValidationException createValidationException() {
        return new ValidationException();
    }

    /**
     * Create an instance of {@link AddFormatResponse }
     *
     */
    public AddFormatResponse createAddFormatResponse() {
        return new AddFormatResponse();
    }

    /**
     * Create an instance of {@link DeleteJuristicPersonResponse }
     *
     */
    public DeleteJuristicPersonResponse createDeleteJuristicPersonResponse() {
        return new DeleteJuristicPersonResponse();
    }

    /**
     * Create an instance of {@link GetFormatsResponse }
     *
     */
    public GetFormatsResponse createGetFormatsResponse() {
        return new GetFormatsResponse();
    }

    /**
     * Create an instance of {@link AddShopResponse }
     *
     */
    public AddShopResponse createAddShopResponse() {
        return new AddShopResponse();
    }

    /**
     * Create an instance of {@link FormatVO }
     *
     */
    public FormatVO createFormatVO() {
        return new FormatVO();
    }

    /**
     * Create an instance of {@link GetFilteredCitiesResponse }
     *
     */
    public GetFilteredCitiesResponse createGetFilteredCitiesResponse() {
        return new GetFilteredCitiesResponse();
    }

    /**
     * Create an instance of {@link GetShopsResponse }
     *
     */
    public GetShopsResponse createGetShopsResponse() {
        return new GetShopsResponse();
    }

    /**
     * Create an instance of {@link AddCity }
     *
     */
    public AddCity createAddCity() {
        return new AddCity();
    }

    /**
     * Create an instance of {@link GetFilteredRegionsResponse }
     *
     */
    public GetFilteredRegionsResponse createGetFilteredRegionsResponse() {
        return new GetFilteredRegionsResponse();
    }

    /**
     * Create an instance of {@link DeleteJuristicPerson }
     *
     */
    public DeleteJuristicPerson createDeleteJuristicPerson() {
        return new DeleteJuristicPerson();
    }

    /**
     * Create an instance of {@link RegionVO }
     *
     */
    public RegionVO createRegionVO() {
        return new RegionVO();
    }

    /**
     * Create an instance of {@link AddRegion }
     *
     */
    public AddRegion createAddRegion() {
        return new AddRegion();
    }

    /**
     * Create an instance of {@link GetCitiesByNamePartResponse }
     *
     */
    public GetCitiesByNamePartResponse createGetCitiesByNamePartResponse() {
        return new GetCitiesByNamePartResponse();
    }

    /**
     * Create an instance of {@link DeleteRegion }
     *
     */
    public DeleteRegion createDeleteRegion() {
        return new DeleteRegion();
    }

    /**
     * Create an instance of {@link JuristicPersonVO }
     *
     */
    public JuristicPersonVO createJuristicPersonVO() {
        return new JuristicPersonVO();
    }

    /**
     * Create an instance of {@link CityVO }
     *
     */
    public CityVO createCityVO() {
        return new CityVO();
    }

    /**
     * Create an instance of {@link DeleteRegionResponse }
     *
     */
    public DeleteRegionResponse createDeleteRegionResponse() {
        return new DeleteRegionResponse();
    }

    /**
     * Create an instance of {@link DeleteShop }
     *
     */
    public DeleteShop createDeleteShop() {
        return new DeleteShop();
    }

    /**
     * Create an instance of {@link GetFormats }
     *
     */
    public GetFormats createGetFormats() {
        return new GetFormats();
    }

    /**
     * Create an instance of {@link GetFilteredCities }
     *
     */
    public GetFilteredCities createGetFilteredCities() {
        return new GetFilteredCities();
    }

    /**
     * Create an instance of {@link DeleteShopResponse }
     *
     */
    public DeleteShopResponse createDeleteShopResponse() {
        return new DeleteShopResponse();
    }

    /**
     * Create an instance of {@link MarkJuristicPersonAsDefault }
     *
     */
    public MarkJuristicPersonAsDefault createMarkJuristicPersonAsDefault() {
        return new MarkJuristicPersonAsDefault();
    }

    /**
     * Create an instance of {@link GetCitiesByNamePart }
     *
     */
    public GetCitiesByNamePart createGetCitiesByNamePart() {
        return new GetCitiesByNamePart();
    }

    /**
     * Create an instance of {@link GetFullAddressResponse }
     *
     */
    public GetFullAddressResponse createGetFullAddressResponse() {
        return new GetFullAddressResponse();
    }

    /**
     * Create an instance of {@link DeleteFormatResponse }
     *
     */
    public DeleteFormatResponse createDeleteFormatResponse() {
        return new DeleteFormatResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetFullAddressResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getFullAddressResponse")
    public JAXBElement<GetFullAddressResponse> createGetFullAddressResponse(GetFullAddressResponse value) {
        // The null third argument is the scope, and JAXBElement treats null as the global scope.
        // This element is therefore declared at the top level of the namespace, not local to some
        // enclosing class. The class argument is the declared type. If the value passed in is a
        // subclass, the marshaller records the actual type with xsi:type instead of silently
        // writing it as the base type.
        return new JAXBElement<GetFullAddressResponse>(_GetFullAddressResponse_QNAME, GetFullAddressResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MarkJuristicPersonAsDefaultResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "markJuristicPersonAsDefaultResponse")
    public JAXBElement<MarkJuristicPersonAsDefaultResponse> createMarkJuristicPersonAsDefaultResponse(MarkJuristicPersonAsDefaultResponse value) {
        // A null value is accepted and not checked here. The resulting JAXBElement reports isNil()
        // as true, so callers that need content must pass a filled instance.
        return new JAXBElement<MarkJuristicPersonAsDefaultResponse>(_MarkJuristicPersonAsDefaultResponse_QNAME, MarkJuristicPersonAsDefaultResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteJuristicPersonResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "deleteJuristicPersonResponse")
    public JAXBElement<DeleteJuristicPersonResponse> createDeleteJuristicPersonResponse(DeleteJuristicPersonResponse value) {
        return new JAXBElement<DeleteJuristicPersonResponse>(_DeleteJuristicPersonResponse_QNAME, DeleteJuristicPersonResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddJuristicPersonResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "addJuristicPersonResponse")
    public JAXBElement<AddJuristicPersonResponse> createAddJuristicPersonResponse(AddJuristicPersonResponse value) {
        return new JAXBElement<AddJuristicPersonResponse>(_AddJuristicPersonResponse_QNAME, AddJuristicPersonResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteCityResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "deleteCityResponse")
    public JAXBElement<DeleteCityResponse> createDeleteCityResponse(DeleteCityResponse value) {
        return new JAXBElement<DeleteCityResponse>(_DeleteCityResponse_QNAME, DeleteCityResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetFilteredRegions }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getFilteredRegions")
    public JAXBElement<GetFilteredRegions> createGetFilteredRegions(GetFilteredRegions value) {
        // This overload has the same name as the no-argument createGetFilteredRegions above and
        // differs only by its parameter. Call the no-argument form to get a bean, then this one to
        // give it its element name for marshalling as a root element.
        return new JAXBElement<GetFilteredRegions>(_GetFilteredRegions_QNAME, GetFilteredRegions.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetRegionsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getRegionsResponse")
    public JAXBElement<GetRegionsResponse> createGetRegionsResponse(GetRegionsResponse value) {
        return new JAXBElement<GetRegionsResponse>(_GetRegionsResponse_QNAME, GetRegionsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteCity }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "deleteCity")
    public JAXBElement<DeleteCity> createDeleteCity(DeleteCity value) {
        return new JAXBElement<DeleteCity>(_DeleteCity_QNAME, DeleteCity.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetFilteredRegionsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getFilteredRegionsResponse")
    public JAXBElement<GetFilteredRegionsResponse> createGetFilteredRegionsResponse(GetFilteredRegionsResponse value) {
        return new JAXBElement<GetFilteredRegionsResponse>(_GetFilteredRegionsResponse_QNAME, GetFilteredRegionsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetRegions }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getRegions")
    public JAXBElement<GetRegions> createGetRegions(GetRegions value) {
        return new JAXBElement<GetRegions>(_GetRegions_QNAME, GetRegions.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCityResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "addCityResponse")
    public JAXBElement<AddCityResponse> createAddCityResponse(AddCityResponse value) {
        return new JAXBElement<AddCityResponse>(_AddCityResponse_QNAME, AddCityResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddFormat }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "addFormat")
    public JAXBElement<AddFormat> createAddFormat(AddFormat value) {
        return new JAXBElement<AddFormat>(_AddFormat_QNAME, AddFormat.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteShop }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "deleteShop")
    public JAXBElement<DeleteShop> createDeleteShop(DeleteShop value) {
        return new JAXBElement<DeleteShop>(_DeleteShop_QNAME, DeleteShop.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetFormats }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getFormats")
    public JAXBElement<GetFormats> createGetFormats(GetFormats value) {
        return new JAXBElement<GetFormats>(_GetFormats_QNAME, GetFormats.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MarkJuristicPersonAsDefault }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "markJuristicPersonAsDefault")
    public JAXBElement<MarkJuristicPersonAsDefault> createMarkJuristicPersonAsDefault(MarkJuristicPersonAsDefault value) {
        return new JAXBElement<MarkJuristicPersonAsDefault>(_MarkJuristicPersonAsDefault_QNAME, MarkJuristicPersonAsDefault.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddJuristicPerson }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "addJuristicPerson")
    public JAXBElement<AddJuristicPerson> createAddJuristicPerson(AddJuristicPerson value) {
        return new JAXBElement<AddJuristicPerson>(_AddJuristicPerson_QNAME, AddJuristicPerson.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCitiesByNamePart }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getCitiesByNamePart")
    public JAXBElement<GetCitiesByNamePart> createGetCitiesByNamePart(GetCitiesByNamePart value) {
        return new JAXBElement<GetCitiesByNamePart>(_GetCitiesByNamePart_QNAME, GetCitiesByNamePart.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteRegion }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "deleteRegion")
    public JAXBElement<DeleteRegion> createDeleteRegion(DeleteRegion value) {
        return new JAXBElement<DeleteRegion>(_DeleteRegion_QNAME, DeleteRegion.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddRegion }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "addRegion")
    public JAXBElement<AddRegion> createAddRegion(AddRegion value) {
        return new JAXBElement<AddRegion>(_AddRegion_QNAME, AddRegion.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteRegionResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "deleteRegionResponse")
    public JAXBElement<DeleteRegionResponse> createDeleteRegionResponse(DeleteRegionResponse value) {
        return new JAXBElement<DeleteRegionResponse>(_DeleteRegionResponse_QNAME, DeleteRegionResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCitiesResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getCitiesResponse")
    public JAXBElement<GetCitiesResponse> createGetCitiesResponse(GetCitiesResponse value) {
        return new JAXBElement<GetCitiesResponse>(_GetCitiesResponse_QNAME, GetCitiesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetFilteredShopsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getFilteredShopsResponse")
    public JAXBElement<GetFilteredShopsResponse> createGetFilteredShopsResponse(GetFilteredShopsResponse value) {
        return new JAXBElement<GetFilteredShopsResponse>(_GetFilteredShopsResponse_QNAME, GetFilteredShopsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ValidationException }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "ValidationException")
    public JAXBElement<ValidationException> createValidationException(ValidationException value) {
        // This wraps the ValidationException bean under its element name so it can be marshalled
        // or read as its own element. As with the other overloads, the element name comes from the
        // QName field, not from the class name.
        return new JAXBElement<ValidationException>(_ValidationException_QNAME, ValidationException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetShops }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getShops")
    public JAXBElement<GetShops> createGetShops(GetShops value) {
        return new JAXBElement<GetShops>(_GetShops_QNAME, GetShops.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteFormat }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "deleteFormat")
    public JAXBElement<DeleteFormat> createDeleteFormat(DeleteFormat value) {
        return new JAXBElement<DeleteFormat>(_DeleteFormat_QNAME, DeleteFormat.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetFilteredCities }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getFilteredCities")
    public JAXBElement<GetFilteredCities> createGetFilteredCities(GetFilteredCities value) {
        return new JAXBElement<GetFilteredCities>(_GetFilteredCities_QNAME, GetFilteredCities.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteShopResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "deleteShopResponse")
    public JAXBElement<DeleteShopResponse> createDeleteShopResponse(DeleteShopResponse value) {
        return new JAXBElement<DeleteShopResponse>(_DeleteShopResponse_QNAME, DeleteShopResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetFilteredShops }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getFilteredShops")
    public JAXBElement<GetFilteredShops> createGetFilteredShops(GetFilteredShops value) {
        return new JAXBElement<GetFilteredShops>(_GetFilteredShops_QNAME, GetFilteredShops.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddFormatResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "addFormatResponse")
    public JAXBElement<AddFormatResponse> createAddFormatResponse(AddFormatResponse value) {
        return new JAXBElement<AddFormatResponse>(_AddFormatResponse_QNAME, AddFormatResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetFormatsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getFormatsResponse")
    public JAXBElement<GetFormatsResponse> createGetFormatsResponse(GetFormatsResponse value) {
        return new JAXBElement<GetFormatsResponse>(_GetFormatsResponse_QNAME, GetFormatsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetFilteredCitiesResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getFilteredCitiesResponse")
    public JAXBElement<GetFilteredCitiesResponse> createGetFilteredCitiesResponse(GetFilteredCitiesResponse value) {
        return new JAXBElement<GetFilteredCitiesResponse>(_GetFilteredCitiesResponse_QNAME, GetFilteredCitiesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddCity }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "addCity")
    public JAXBElement<AddCity> createAddCity(AddCity value) {
        return new JAXBElement<AddCity>(_AddCity_QNAME, AddCity.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddShop }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "addShop")
    public JAXBElement<AddShop> createAddShop(AddShop value) {
        return new JAXBElement<AddShop>(_AddShop_QNAME, AddShop.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeletingException }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "DeletingException")
    public JAXBElement<DeletingException> createDeletingException(DeletingException value) {
        // Same pattern as ValidationException: the QName field and the annotation both use the
        // upper-case name "DeletingException", and the value is wrapped without any check.
        return new JAXBElement<DeletingException>(_DeletingException_QNAME, DeletingException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetFullAddress }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getFullAddress")
    public JAXBElement<GetFullAddress> createGetFullAddress(GetFullAddress value) {
        return new JAXBElement<GetFullAddress>(_GetFullAddress_QNAME, GetFullAddress.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCitiesByNamePartResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getCitiesByNamePartResponse")
    public JAXBElement<GetCitiesByNamePartResponse> createGetCitiesByNamePartResponse(GetCitiesByNamePartResponse value) {
        return new JAXBElement<GetCitiesByNamePartResponse>(_GetCitiesByNamePartResponse_QNAME, GetCitiesByNamePartResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteFormatResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "deleteFormatResponse")
    public JAXBElement<DeleteFormatResponse> createDeleteFormatResponse(DeleteFormatResponse value) {
        return new JAXBElement<DeleteFormatResponse>(_DeleteFormatResponse_QNAME, DeleteFormatResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddRegionResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "addRegionResponse")
    public JAXBElement<AddRegionResponse> createAddRegionResponse(AddRegionResponse value) {
        return new JAXBElement<AddRegionResponse>(_AddRegionResponse_QNAME, AddRegionResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddShopResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "addShopResponse")
    public JAXBElement<AddShopResponse> createAddShopResponse(AddShopResponse value) {
        return new JAXBElement<AddShopResponse>(_AddShopResponse_QNAME, AddShopResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetShopsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getShopsResponse")
    public JAXBElement<GetShopsResponse> createGetShopsResponse(GetShopsResponse value) {
        return new JAXBElement<GetShopsResponse>(_GetShopsResponse_QNAME, GetShopsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCities }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "getCities")
    public JAXBElement<GetCities> createGetCities(GetCities value) {
        return new JAXBElement<GetCities>(_GetCities_QNAME, GetCities.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteJuristicPerson }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://topology.vallera.ru/", name = "deleteJuristicPerson")
    public JAXBElement<DeleteJuristicPerson> createDeleteJuristicPerson(DeleteJuristicPerson value) {
        // Every wrapping method follows one shape: fixed QName, declared class, global scope and
        // the caller's value. A new element needs all three parts kept in step: a QName constant,
        // a no-argument create method for the bean, and an @XmlElementDecl method using the same
        // namespace and name.
        return new JAXBElement<DeleteJuristicPerson>(_DeleteJuristicPerson_QNAME, DeleteJuristicPerson.class, null, value);
    }

}
