package ru.vallera.wsclient.operday.checkmanager;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the ru.vallera.wsclient.operday.checkmanager
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Names of the two global elements. They must match the localName values in CheckManager's
	 * request and response wrappers.
	 */
	private final static QName _FindCardsByPurchaseResponse_QNAME = new QName(
			"http://check.flexendpoints.gui.operday.vallera.ru/",
			"findCardsByPurchaseResponse");
	private final static QName _FindCardsByPurchase_QNAME = new QName(
			"http://check.flexendpoints.gui.operday.vallera.ru/",
			"findCardsByPurchase");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * ru.vallera.wsclient.operday.checkmanager
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link FindCardsByPurchase }
	 * 
	 */
	public FindCardsByPurchase createFindCardsByPurchase() {
		// The overloads without a value create the bare types. The overloads that take a value
		// create the named elements.
		return new FindCardsByPurchase();
	}

	/**
	 * Create an instance of {@link FindCardsByPurchaseResponse }
	 * 
	 */
	public FindCardsByPurchaseResponse createFindCardsByPurchaseResponse() {
		return new FindCardsByPurchaseResponse();
	}

	/**
	 * Create an instance of {@link FullDocumentDescription }
	 * 
	 */
	public FullDocumentDescription createFullDocumentDescription() {
		return new FullDocumentDescription();
	}

	/**
	 * Create an instance of {@link DocumentDescription }
	 * 
	 */
	public DocumentDescription createDocumentDescription() {
		return new DocumentDescription();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FindCardsByPurchaseResponse }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://check.flexendpoints.gui.operday.vallera.ru/", name = "findCardsByPurchaseResponse")
	public JAXBElement<FindCardsByPurchaseResponse> createFindCardsByPurchaseResponse(
			FindCardsByPurchaseResponse value) {
		// Wraps the value as a findCardsByPurchaseResponse element. The null scope marks this as a
		// global element declaration, not one local to a type.
		return new JAXBElement<FindCardsByPurchaseResponse>(
				_FindCardsByPurchaseResponse_QNAME,
				FindCardsByPurchaseResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}
	 * {@link FindCardsByPurchase }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://check.flexendpoints.gui.operday.vallera.ru/", name = "findCardsByPurchase")
	public JAXBElement<FindCardsByPurchase> createFindCardsByPurchase(
			FindCardsByPurchase value) {
		// Same for the request. These classes have XmlType but no XmlRootElement, so a JAXBElement
		// is needed to marshal one on its own.
		return new JAXBElement<FindCardsByPurchase>(
				_FindCardsByPurchase_QNAME, FindCardsByPurchase.class, null,
				value);
	}

}
