package ru.vallera.wsclient.externalsystems.manager;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the ru.vallera.wsclient.externalsystems.manager package. 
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

    private final static QName _GetAllErps_QNAME = new QName("http://external.setretailx.vallera.ru/", "getAllErps");
    private final static QName _GetAllErpsResponse_QNAME = new QName("http://external.setretailx.vallera.ru/", "getAllErpsResponse");
    private final static QName _GetAllBanksResponse_QNAME = new QName("http://external.setretailx.vallera.ru/", "getAllBanksResponse");
    private final static QName _GetAllBanks_QNAME = new QName("http://external.setretailx.vallera.ru/", "getAllBanks");
    private final static QName _GetAllChosenErpsResponse_QNAME = new QName("http://external.setretailx.vallera.ru/", "getAllChosenErpsResponse");
    private final static QName _ChooseErpResponse_QNAME = new QName("http://external.setretailx.vallera.ru/", "chooseErpResponse");
    private final static QName _GetAllChosenErps_QNAME = new QName("http://external.setretailx.vallera.ru/", "getAllChosenErps");
    private final static QName _ChooseErp_QNAME = new QName("http://external.setretailx.vallera.ru/", "chooseErp");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: ru.vallera.wsclient.externalsystems.manager
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ChooseErpResponse }
     * 
     */
    public ChooseErpResponse createChooseErpResponse() {
        // The plain create methods only call the no-arg constructor. Fields keep their Java
        // defaults: null, false, and lists created on first access.
        return new ChooseErpResponse();
    }

    /**
     * Create an instance of {@link GetAllErpsResponse }
     * 
     */
    public GetAllErpsResponse createGetAllErpsResponse() {
        return new GetAllErpsResponse();
    }

    /**
     * Create an instance of {@link GetAllErps }
     * 
     */
    public GetAllErps createGetAllErps() {
        return new GetAllErps();
    }

    /**
     * Create an instance of {@link GetAllChosenErpsResponse }
     * 
     */
    public GetAllChosenErpsResponse createGetAllChosenErpsResponse() {
        return new GetAllChosenErpsResponse();
    }

    /**
     * Create an instance of {@link BankSettingTypeVO }
     * 
     */
    public BankSettingTypeVO createBankSettingTypeVO() {
        return new BankSettingTypeVO();
    }

    /**
     * Create an instance of {@link GetAllChosenErps }
     * 
     */
    public GetAllChosenErps createGetAllChosenErps() {
        return new GetAllChosenErps();
    }

    /**
     * Create an instance of {@link BankTypeVO }
     * 
     */
    public BankTypeVO createBankTypeVO() {
        return new BankTypeVO();
    }

    /**
     * Create an instance of {@link ErpSettingTypeVO }
     * 
     */
    public ErpSettingTypeVO createErpSettingTypeVO() {
        return new ErpSettingTypeVO();
    }

    /**
     * Create an instance of {@link GetAllBanksResponse }
     * 
     */
    public GetAllBanksResponse createGetAllBanksResponse() {
        return new GetAllBanksResponse();
    }

    /**
     * Create an instance of {@link ChooseErp }
     * 
     */
    public ChooseErp createChooseErp() {
        return new ChooseErp();
    }

    /**
     * Create an instance of {@link GetAllBanks }
     * 
     */
    public GetAllBanks createGetAllBanks() {
        return new GetAllBanks();
    }

    /**
     * Create an instance of {@link ErpTypeVO }
     * 
     */
    public ErpTypeVO createErpTypeVO() {
        return new ErpTypeVO();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllErps }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://external.setretailx.vallera.ru/", name = "getAllErps")
    public JAXBElement<GetAllErps> createGetAllErps(GetAllErps value) {
        // The wrapper types have no @XmlRootElement, so they are marshalled as root elements
        // through these JAXBElement factories. A null scope makes them global element
        // declarations.
        return new JAXBElement<GetAllErps>(_GetAllErps_QNAME, GetAllErps.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllErpsResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://external.setretailx.vallera.ru/", name = "getAllErpsResponse")
    public JAXBElement<GetAllErpsResponse> createGetAllErpsResponse(GetAllErpsResponse value) {
        // This is the same root-element wrapping, here for getAllErpsResponse.
        return new JAXBElement<GetAllErpsResponse>(_GetAllErpsResponse_QNAME, GetAllErpsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllBanksResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://external.setretailx.vallera.ru/", name = "getAllBanksResponse")
    public JAXBElement<GetAllBanksResponse> createGetAllBanksResponse(GetAllBanksResponse value) {
        return new JAXBElement<GetAllBanksResponse>(_GetAllBanksResponse_QNAME, GetAllBanksResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllBanks }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://external.setretailx.vallera.ru/", name = "getAllBanks")
    public JAXBElement<GetAllBanks> createGetAllBanks(GetAllBanks value) {
        return new JAXBElement<GetAllBanks>(_GetAllBanks_QNAME, GetAllBanks.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllChosenErpsResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://external.setretailx.vallera.ru/", name = "getAllChosenErpsResponse")
    public JAXBElement<GetAllChosenErpsResponse> createGetAllChosenErpsResponse(GetAllChosenErpsResponse value) {
        return new JAXBElement<GetAllChosenErpsResponse>(_GetAllChosenErpsResponse_QNAME, GetAllChosenErpsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChooseErpResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://external.setretailx.vallera.ru/", name = "chooseErpResponse")
    public JAXBElement<ChooseErpResponse> createChooseErpResponse(ChooseErpResponse value) {
        return new JAXBElement<ChooseErpResponse>(_ChooseErpResponse_QNAME, ChooseErpResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllChosenErps }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://external.setretailx.vallera.ru/", name = "getAllChosenErps")
    public JAXBElement<GetAllChosenErps> createGetAllChosenErps(GetAllChosenErps value) {
        return new JAXBElement<GetAllChosenErps>(_GetAllChosenErps_QNAME, GetAllChosenErps.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChooseErp }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://external.setretailx.vallera.ru/", name = "chooseErp")
    public JAXBElement<ChooseErp> createChooseErp(ChooseErp value) {
        // chooseErp follows the same pattern and pairs with the QName declared for it above.
        return new JAXBElement<ChooseErp>(_ChooseErp_QNAME, ChooseErp.class, null, value);
    }

}
