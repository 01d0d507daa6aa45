/*
 * Registry that JAXB consults to create instances of the beans in this package and to bind the
 * top-level element names of the service namespace to those bean classes. The no-argument methods
 * return empty beans. The overloaded methods annotated with XmlElementDecl wrap a bean in a
 * JAXBElement tagged with one of the QName constants, which is how a bean whose type carries no
 * XmlRootElement gets an element name when it is marshalled on its own. The service interface
 * points JAXB at this class through XmlSeeAlso, so the context built for the interface knows these
 * types.
 */
package ru.vallera.wsclient.cards.present.oldstub;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	/**
	 * Each QName pairs the shared service namespace with one element local name; the constants are
	 * built once per class load and reused by every wrapping call. Their local names must match
	 * the XmlElementDecl names below, or marshalled and unmarshalled element names will disagree.
	 */
	private static final QName _UndoUsePresentCard_QNAME = new QName("http://services.processing.cards.vallera.ru/", "undoUsePresentCard");
	private static final QName _UndoUsePresentCardResponse_QNAME = new QName("http://services.processing.cards.vallera.ru/", "undoUsePresentCardResponse");
	private static final QName _ActivatePresentCardResponse_QNAME = new QName("http://services.processing.cards.vallera.ru/", "activatePresentCardResponse");
	private static final QName _PaymentPresentCardResponse_QNAME = new QName("http://services.processing.cards.vallera.ru/", "paymentPresentCardResponse");
	private static final QName _DeActivatePresentCardResponse_QNAME = new QName("http://services.processing.cards.vallera.ru/", "deActivatePresentCardResponse");
	/**
	 * This fault element name starts with a capital letter, unlike the operation elements, so copy
	 * it exactly when adding or comparing names.
	 */
	private static final QName _PresentCardException_QNAME = new QName("http://services.processing.cards.vallera.ru/", "PresentCardException");
	private static final QName _DeActivatePresentCard_QNAME = new QName("http://services.processing.cards.vallera.ru/", "deActivatePresentCard");
	private static final QName _GetPresentCardInformationResponse_QNAME = new QName("http://services.processing.cards.vallera.ru/", "getPresentCardInformationResponse");
	private static final QName _ActivatePresentCard_QNAME = new QName("http://services.processing.cards.vallera.ru/", "activatePresentCard");
	private static final QName _GetPresentCardInformation_QNAME = new QName("http://services.processing.cards.vallera.ru/", "getPresentCardInformation");
	private static final QName _PaymentPresentCard_QNAME = new QName("http://services.processing.cards.vallera.ru/", "paymentPresentCard");

	/**
	 * JAXB needs a public no-argument constructor to instantiate the registry; it holds no
	 * per-instance state.
	 */
	public ObjectFactory() {
	}

	/**
	 * Returns an empty bean; the caller fills it through setters before it is marshalled.
	 */
	public DeActivatePresentCardResponse createDeActivatePresentCardResponse() {
		return new DeActivatePresentCardResponse();
	}

	public DeActivatePresentCard createDeActivatePresentCard() {
		return new DeActivatePresentCard();
	}

	/**
	 * Creates the fault detail bean, which is separate from the checked exception that carries it
	 * to callers.
	 */
	public PresentCardException createPresentCardException() {
		return new PresentCardException();
	}

	public UndoUsePresentCard createUndoUsePresentCard() {
		return new UndoUsePresentCard();
	}

	public UndoUsePresentCardResponse createUndoUsePresentCardResponse() {
		return new UndoUsePresentCardResponse();
	}

	public ActivatePresentCardResponse createActivatePresentCardResponse() {
		return new ActivatePresentCardResponse();
	}

	public PaymentPresentCardResponse createPaymentPresentCardResponse() {
		return new PaymentPresentCardResponse();
	}

	public GetPresentCardInformationResponse createGetPresentCardInformationResponse() {
		return new GetPresentCardInformationResponse();
	}

	public ActivatePresentCard createActivatePresentCard() {
		return new ActivatePresentCard();
	}

	public GetPresentCardInformation createGetPresentCardInformation() {
		return new GetPresentCardInformation();
	}

	public PaymentPresentCard createPaymentPresentCard() {
		return new PaymentPresentCard();
	}

	/**
	 * This registry declares no element for PurchaseUid, so it is created only as a nested field
	 * value and has no JAXBElement wrapper here.
	 */
	public PurchaseUid createPurchaseUid() {
		return new PurchaseUid();
	}

	/**
	 * The same holds for the card information bean, which appears only inside response wrappers.
	 */
	public PresentCardInformationVO createPresentCardInformationVO() {
		return new PresentCardInformationVO();
	}

	/**
	 * Wraps the bean under its element QName with the bean class as declared type; passing null as
	 * scope makes the element global rather than local to an enclosing type.
	 */
	@XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "undoUsePresentCard")
	public JAXBElement<UndoUsePresentCard> createUndoUsePresentCard(UndoUsePresentCard value) {
		return new JAXBElement<UndoUsePresentCard>(_UndoUsePresentCard_QNAME, UndoUsePresentCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "undoUsePresentCardResponse")
	public JAXBElement<UndoUsePresentCardResponse> createUndoUsePresentCardResponse(UndoUsePresentCardResponse value) {
		return new JAXBElement<UndoUsePresentCardResponse>(_UndoUsePresentCardResponse_QNAME, UndoUsePresentCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "activatePresentCardResponse")
	public JAXBElement<ActivatePresentCardResponse> createActivatePresentCardResponse(ActivatePresentCardResponse value) {
		return new JAXBElement<ActivatePresentCardResponse>(_ActivatePresentCardResponse_QNAME, ActivatePresentCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "paymentPresentCardResponse")
	public JAXBElement<PaymentPresentCardResponse> createPaymentPresentCardResponse(PaymentPresentCardResponse value) {
		return new JAXBElement<PaymentPresentCardResponse>(_PaymentPresentCardResponse_QNAME, PaymentPresentCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "deActivatePresentCardResponse")
	public JAXBElement<DeActivatePresentCardResponse> createDeActivatePresentCardResponse(DeActivatePresentCardResponse value) {
		return new JAXBElement<DeActivatePresentCardResponse>(_DeActivatePresentCardResponse_QNAME, DeActivatePresentCardResponse.class, null, value);
	}

	/**
	 * The fault element gets the same wrapping as the operation elements, so a fault detail can be
	 * marshalled or unmarshalled as a standalone element.
	 */
	@XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "PresentCardException")
	public JAXBElement<PresentCardException> createPresentCardException(PresentCardException value) {
		return new JAXBElement<PresentCardException>(_PresentCardException_QNAME, PresentCardException.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "deActivatePresentCard")
	public JAXBElement<DeActivatePresentCard> createDeActivatePresentCard(DeActivatePresentCard value) {
		return new JAXBElement<DeActivatePresentCard>(_DeActivatePresentCard_QNAME, DeActivatePresentCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "getPresentCardInformationResponse")
	public JAXBElement<GetPresentCardInformationResponse> createGetPresentCardInformationResponse(GetPresentCardInformationResponse value) {
		return new JAXBElement<GetPresentCardInformationResponse>(_GetPresentCardInformationResponse_QNAME, GetPresentCardInformationResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "activatePresentCard")
	public JAXBElement<ActivatePresentCard> createActivatePresentCard(ActivatePresentCard value) {
		return new JAXBElement<ActivatePresentCard>(_ActivatePresentCard_QNAME, ActivatePresentCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "getPresentCardInformation")
	public JAXBElement<GetPresentCardInformation> createGetPresentCardInformation(GetPresentCardInformation value) {
		return new JAXBElement<GetPresentCardInformation>(_GetPresentCardInformation_QNAME, GetPresentCardInformation.class, null, value);
	}

	/**
	 * The order of these methods does not matter; JAXB matches them by their annotations, not by
	 * position.
	 */
	@XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "paymentPresentCard")
	public JAXBElement<PaymentPresentCard> createPaymentPresentCard(PaymentPresentCard value) {
		return new JAXBElement<PaymentPresentCard>(_PaymentPresentCard_QNAME, PaymentPresentCard.class, null, value);
	}
}
