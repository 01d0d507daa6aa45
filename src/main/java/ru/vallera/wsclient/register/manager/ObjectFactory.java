/*
 * Registers with JAXB how to build and name the XML messages of the register web service's twelve
 * operations. Each operation has a request wrapper and a response wrapper. For each of these 24
 * classes there is a no-argument factory, which also lets a JAXB context built from this registry
 * know every message class. There is also an overloaded one-argument factory that wraps an
 * existing object in a JAXBElement carrying its top-level element name. Those names are the QName
 * constants at the top, all in one namespace. The RegisterManager interface brings this class into
 * the context through @XmlSeeAlso.
 */
package ru.vallera.wsclient.register.manager;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
	private static final QName _GetLastUpdateTime_QNAME = new QName("http://setregister.vallera.ru/", "getLastUpdateTime");
	private static final QName _DeleteModuleResponse_QNAME = new QName("http://setregister.vallera.ru/", "deleteModuleResponse");
	private static final QName _GetLastUpdateTimeResponse_QNAME = new QName("http://setregister.vallera.ru/", "getLastUpdateTimeResponse");
	private static final QName _GetModuleURLResponse_QNAME = new QName("http://setregister.vallera.ru/", "getModuleURLResponse");
	private static final QName _DeleteModule_QNAME = new QName("http://setregister.vallera.ru/", "deleteModule");
	private static final QName _GetRegisterData_QNAME = new QName("http://setregister.vallera.ru/", "getRegisterData");
	private static final QName _GetRegisterDataByCashNumberResponse_QNAME = new QName("http://setregister.vallera.ru/", "getRegisterDataByCashNumberResponse");
	private static final QName _AddModule_QNAME = new QName("http://setregister.vallera.ru/", "addModule");
	private static final QName _MakeMeUpperRegister_QNAME = new QName("http://setregister.vallera.ru/", "makeMeUpperRegister");
	private static final QName _AddModuleResponse_QNAME = new QName("http://setregister.vallera.ru/", "addModuleResponse");
	private static final QName _SetTopologyAddressResponse_QNAME = new QName("http://setregister.vallera.ru/", "setTopologyAddressResponse");
	private static final QName _GetRegisterDataResponse_QNAME = new QName("http://setregister.vallera.ru/", "getRegisterDataResponse");
	private static final QName _GetModuleURLBySubscriberAndProtocolResponse_QNAME = new QName("http://setregister.vallera.ru/", "getModuleURLBySubscriberAndProtocolResponse");
	private static final QName _GetServerLocaleResponse_QNAME = new QName("http://setregister.vallera.ru/", "getServerLocaleResponse");
	private static final QName _GetServerVersion_QNAME = new QName("http://setregister.vallera.ru/", "getServerVersion");
	private static final QName _GetModuleURLBySubscriberAndProtocol_QNAME = new QName("http://setregister.vallera.ru/", "getModuleURLBySubscriberAndProtocol");
	private static final QName _GetServerLocale_QNAME = new QName("http://setregister.vallera.ru/", "getServerLocale");
	private static final QName _GetModuleWidgetURL_QNAME = new QName("http://setregister.vallera.ru/", "getModuleWidgetURL");
	private static final QName _GetRegisterDataByCashNumber_QNAME = new QName("http://setregister.vallera.ru/", "getRegisterDataByCashNumber");
	private static final QName _GetServerVersionResponse_QNAME = new QName("http://setregister.vallera.ru/", "getServerVersionResponse");
	private static final QName _SetTopologyAddress_QNAME = new QName("http://setregister.vallera.ru/", "setTopologyAddress");
	private static final QName _GetModuleWidgetURLResponse_QNAME = new QName("http://setregister.vallera.ru/", "getModuleWidgetURLResponse");
	private static final QName _MakeMeUpperRegisterResponse_QNAME = new QName("http://setregister.vallera.ru/", "makeMeUpperRegisterResponse");
	private static final QName _GetModuleURL_QNAME = new QName("http://setregister.vallera.ru/", "getModuleURL");

	/**
	 * Plain factories: each call returns a new, empty instance of one message class. Nothing is
	 * cached or shared between calls, so two calls never hand out the same object.
	 */
	public GetRegisterDataByCashNumberResponse createGetRegisterDataByCashNumberResponse() {
		return new GetRegisterDataByCashNumberResponse();
	}

	/**
	 * The only plain factory with no element name and no wrapping method. ModuleDescriptorVO is
	 * the return type of getModuleWidgetURL rather than a top-level message of its own.
	 */
	public ModuleDescriptorVO createModuleDescriptorVO() {
		return new ModuleDescriptorVO();
	}

	public GetRegisterData createGetRegisterData() {
		return new GetRegisterData();
	}

	public GetModuleURLBySubscriberAndProtocol createGetModuleURLBySubscriberAndProtocol() {
		return new GetModuleURLBySubscriberAndProtocol();
	}

	public DeleteModuleResponse createDeleteModuleResponse() {
		return new DeleteModuleResponse();
	}

	public GetRegisterDataResponse createGetRegisterDataResponse() {
		return new GetRegisterDataResponse();
	}

	/**
	 * Request wrapper for setTopologyAddress, the only operation whose Java method returns
	 * nothing. Its response class below is still created like every other.
	 */
	public SetTopologyAddress createSetTopologyAddress() {
		return new SetTopologyAddress();
	}

	public AddModuleResponse createAddModuleResponse() {
		return new AddModuleResponse();
	}

	public GetServerLocale createGetServerLocale() {
		return new GetServerLocale();
	}

	public AddModule createAddModule() {
		return new AddModule();
	}

	public GetServerVersion createGetServerVersion() {
		return new GetServerVersion();
	}

	public GetModuleWidgetURLResponse createGetModuleWidgetURLResponse() {
		return new GetModuleWidgetURLResponse();
	}

	public GetLastUpdateTime createGetLastUpdateTime() {
		return new GetLastUpdateTime();
	}

	public GetModuleWidgetURL createGetModuleWidgetURL() {
		return new GetModuleWidgetURL();
	}

	public DeleteModule createDeleteModule() {
		return new DeleteModule();
	}

	public GetServerLocaleResponse createGetServerLocaleResponse() {
		return new GetServerLocaleResponse();
	}

	public GetServerVersionResponse createGetServerVersionResponse() {
		return new GetServerVersionResponse();
	}

	/**
	 * Request wrapper for the lookup by shop and cash numbers, the only operation whose parameters
	 * are not all strings.
	 */
	public GetRegisterDataByCashNumber createGetRegisterDataByCashNumber() {
		return new GetRegisterDataByCashNumber();
	}

	public SetTopologyAddressResponse createSetTopologyAddressResponse() {
		return new SetTopologyAddressResponse();
	}

	public GetLastUpdateTimeResponse createGetLastUpdateTimeResponse() {
		return new GetLastUpdateTimeResponse();
	}

	public MakeMeUpperRegisterResponse createMakeMeUpperRegisterResponse() {
		return new MakeMeUpperRegisterResponse();
	}

	public GetModuleURL createGetModuleURL() {
		return new GetModuleURL();
	}

	public MakeMeUpperRegister createMakeMeUpperRegister() {
		return new MakeMeUpperRegister();
	}

	public GetModuleURLBySubscriberAndProtocolResponse createGetModuleURLBySubscriberAndProtocolResponse() {
		return new GetModuleURLBySubscriberAndProtocolResponse();
	}

	/**
	 * Last of the plain factories. Adding an operation needs a new pair here as well as a new pair
	 * of wrapping methods below.
	 */
	public GetModuleURLResponse createGetModuleURLResponse() {
		return new GetModuleURLResponse();
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getLastUpdateTime")
	public JAXBElement<GetLastUpdateTime> createGetLastUpdateTime(GetLastUpdateTime value) {
		// The null scope argument makes JAXBElement treat the element as global, meaning declared
		// at top level rather than inside another type. The declared class argument fixes the Java
		// type used when marshalling the value.
		return new JAXBElement(_GetLastUpdateTime_QNAME, GetLastUpdateTime.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "deleteModuleResponse")
	public JAXBElement<DeleteModuleResponse> createDeleteModuleResponse(DeleteModuleResponse value) {
		return new JAXBElement(_DeleteModuleResponse_QNAME, DeleteModuleResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getLastUpdateTimeResponse")
	public JAXBElement<GetLastUpdateTimeResponse> createGetLastUpdateTimeResponse(GetLastUpdateTimeResponse value) {
		return new JAXBElement(_GetLastUpdateTimeResponse_QNAME, GetLastUpdateTimeResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getModuleURLResponse")
	public JAXBElement<GetModuleURLResponse> createGetModuleURLResponse(GetModuleURLResponse value) {
		return new JAXBElement(_GetModuleURLResponse_QNAME, GetModuleURLResponse.class, null, value);
	}

	/**
	 * Request wrapper of deleteModule. Its single parameter goes on the wire as deleteModuleName,
	 * not the moduleName used by the lookup operations.
	 */
	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "deleteModule")
	public JAXBElement<DeleteModule> createDeleteModule(DeleteModule value) {
		return new JAXBElement(_DeleteModule_QNAME, DeleteModule.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getRegisterData")
	public JAXBElement<GetRegisterData> createGetRegisterData(GetRegisterData value) {
		return new JAXBElement(_GetRegisterData_QNAME, GetRegisterData.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getRegisterDataByCashNumberResponse")
	public JAXBElement<GetRegisterDataByCashNumberResponse> createGetRegisterDataByCashNumberResponse(GetRegisterDataByCashNumberResponse value) {
		return new JAXBElement(_GetRegisterDataByCashNumberResponse_QNAME, GetRegisterDataByCashNumberResponse.class, null, value);
	}

	/**
	 * Request wrapper of addModule. The module description travels as one XML string parameter, so
	 * inside this element it is escaped text, not nested elements.
	 */
	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "addModule")
	public JAXBElement<AddModule> createAddModule(AddModule value) {
		return new JAXBElement(_AddModule_QNAME, AddModule.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "makeMeUpperRegister")
	public JAXBElement<MakeMeUpperRegister> createMakeMeUpperRegister(MakeMeUpperRegister value) {
		return new JAXBElement(_MakeMeUpperRegister_QNAME, MakeMeUpperRegister.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "addModuleResponse")
	public JAXBElement<AddModuleResponse> createAddModuleResponse(AddModuleResponse value) {
		return new JAXBElement(_AddModuleResponse_QNAME, AddModuleResponse.class, null, value);
	}

	/**
	 * Response of the void setTopologyAddress. The operation is not declared one-way, so this
	 * element is still expected back even though the Java call returns nothing.
	 */
	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "setTopologyAddressResponse")
	public JAXBElement<SetTopologyAddressResponse> createSetTopologyAddressResponse(SetTopologyAddressResponse value) {
		return new JAXBElement(_SetTopologyAddressResponse_QNAME, SetTopologyAddressResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getRegisterDataResponse")
	public JAXBElement<GetRegisterDataResponse> createGetRegisterDataResponse(GetRegisterDataResponse value) {
		return new JAXBElement(_GetRegisterDataResponse_QNAME, GetRegisterDataResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getModuleURLBySubscriberAndProtocolResponse")
	public JAXBElement<GetModuleURLBySubscriberAndProtocolResponse> createGetModuleURLBySubscriberAndProtocolResponse(GetModuleURLBySubscriberAndProtocolResponse value) {
		return new JAXBElement(_GetModuleURLBySubscriberAndProtocolResponse_QNAME, GetModuleURLBySubscriberAndProtocolResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getServerLocaleResponse")
	public JAXBElement<GetServerLocaleResponse> createGetServerLocaleResponse(GetServerLocaleResponse value) {
		return new JAXBElement(_GetServerLocaleResponse_QNAME, GetServerLocaleResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getServerVersion")
	public JAXBElement<GetServerVersion> createGetServerVersion(GetServerVersion value) {
		return new JAXBElement(_GetServerVersion_QNAME, GetServerVersion.class, null, value);
	}

	/**
	 * Request of the widest lookup. In the interface it has four string parameters in this order:
	 * moduleName, subscriberModuleName, protocol, topologyAddress.
	 */
	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getModuleURLBySubscriberAndProtocol")
	public JAXBElement<GetModuleURLBySubscriberAndProtocol> createGetModuleURLBySubscriberAndProtocol(GetModuleURLBySubscriberAndProtocol value) {
		return new JAXBElement(_GetModuleURLBySubscriberAndProtocol_QNAME, GetModuleURLBySubscriberAndProtocol.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getServerLocale")
	public JAXBElement<GetServerLocale> createGetServerLocale(GetServerLocale value) {
		return new JAXBElement(_GetServerLocale_QNAME, GetServerLocale.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getModuleWidgetURL")
	public JAXBElement<GetModuleWidgetURL> createGetModuleWidgetURL(GetModuleWidgetURL value) {
		return new JAXBElement(_GetModuleWidgetURL_QNAME, GetModuleWidgetURL.class, null, value);
	}

	/**
	 * Request keyed by shop and cash numbers, which the interface declares as boxed Integer, so
	 * either may be null on the Java side.
	 */
	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getRegisterDataByCashNumber")
	public JAXBElement<GetRegisterDataByCashNumber> createGetRegisterDataByCashNumber(GetRegisterDataByCashNumber value) {
		return new JAXBElement(_GetRegisterDataByCashNumber_QNAME, GetRegisterDataByCashNumber.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getServerVersionResponse")
	public JAXBElement<GetServerVersionResponse> createGetServerVersionResponse(GetServerVersionResponse value) {
		return new JAXBElement(_GetServerVersionResponse_QNAME, GetServerVersionResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "setTopologyAddress")
	public JAXBElement<SetTopologyAddress> createSetTopologyAddress(SetTopologyAddress value) {
		return new JAXBElement(_SetTopologyAddress_QNAME, SetTopologyAddress.class, null, value);
	}

	/**
	 * Response of getModuleWidgetURL. It is the one response whose result is a ModuleDescriptorVO
	 * rather than a String or boolean.
	 */
	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getModuleWidgetURLResponse")
	public JAXBElement<GetModuleWidgetURLResponse> createGetModuleWidgetURLResponse(GetModuleWidgetURLResponse value) {
		return new JAXBElement(_GetModuleWidgetURLResponse_QNAME, GetModuleWidgetURLResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "makeMeUpperRegisterResponse")
	public JAXBElement<MakeMeUpperRegisterResponse> createMakeMeUpperRegisterResponse(MakeMeUpperRegisterResponse value) {
		return new JAXBElement(_MakeMeUpperRegisterResponse_QNAME, MakeMeUpperRegisterResponse.class, null, value);
	}

	/**
	 * Request of getModuleURL. Its three parameters put topologyAddress second, unlike the
	 * four-parameter lookup where it comes last.
	 */
	@XmlElementDecl(namespace = "http://setregister.vallera.ru/", name = "getModuleURL")
	public JAXBElement<GetModuleURL> createGetModuleURL(GetModuleURL value) {
		return new JAXBElement(_GetModuleURL_QNAME, GetModuleURL.class, null, value);
	}
}
