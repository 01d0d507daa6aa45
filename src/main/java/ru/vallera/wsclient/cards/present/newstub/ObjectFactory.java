/*
 * Registers this package's XML bindings with JAXB. The plain factory methods build empty request,
 * response and fault objects, and the @XmlElementDecl methods bind each top-level element name to
 * its class. A class bound only by @XmlType with no @XmlRootElement, such as ActivatePresentCard,
 * cannot be marshalled as a document root by itself, so the caller wraps it with the matching
 * one-argument create method, which attaches the element name from a QName constant. When
 * unmarshalling, the same declarations let JAXB choose a class from the incoming element name.
 * Both directions rely on each QName field and its annotation naming the same namespace and local
 * name.
 */
package ru.vallera.wsclient.cards.present.newstub;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Each QName pairs the one service namespace with one local element name; being static, final
     * and immutable, each is built once and shared by every JAXBElement made here.
     */
    private final static QName _UndoUsePresentCard_QNAME = new QName("http://services.processing.cards.vallera.ru/", "undoUsePresentCard");
    private final static QName _PaymentPresentCardResponse_QNAME = new QName("http://services.processing.cards.vallera.ru/", "paymentPresentCardResponse");
    private final static QName _DeActivatePresentCardResponse_QNAME = new QName("http://services.processing.cards.vallera.ru/", "deActivatePresentCardResponse");
    private final static QName _GetPresentCardInformationResponse_QNAME = new QName("http://services.processing.cards.vallera.ru/", "getPresentCardInformationResponse");
    private final static QName _ActivatePresentCard_QNAME = new QName("http://services.processing.cards.vallera.ru/", "activatePresentCard");
    private final static QName _GetPresentCardInformation_QNAME = new QName("http://services.processing.cards.vallera.ru/", "getPresentCardInformation");
    private final static QName _PaymentPresentCard_QNAME = new QName("http://services.processing.cards.vallera.ru/", "paymentPresentCard");
    private final static QName _CardReplacement_QNAME = new QName("http://services.processing.cards.vallera.ru/", "cardReplacement");
    private final static QName _UndoUsePresentCardResponse_QNAME = new QName("http://services.processing.cards.vallera.ru/", "undoUsePresentCardResponse");
    private final static QName _ActivatePresentCardResponse_QNAME = new QName("http://services.processing.cards.vallera.ru/", "activatePresentCardResponse");
    private final static QName _CardReplacementResponse_QNAME = new QName("http://services.processing.cards.vallera.ru/", "cardReplacementResponse");
    private final static QName _PresentCardException_QNAME = new QName("http://services.processing.cards.vallera.ru/", "PresentCardException");
    private final static QName _DeActivatePresentCard_QNAME = new QName("http://services.processing.cards.vallera.ru/", "deActivatePresentCard");

    /**
     * The no-argument factories return a fresh, unpopulated object on every call; nothing is
     * cached or shared, so callers fill in fields themselves.
     */
    public DeActivatePresentCard createDeActivatePresentCard() {
        return new DeActivatePresentCard();
    }

    public PresentCardException createPresentCardException() {
        return new PresentCardException();
    }

    public UndoUsePresentCardResponse createUndoUsePresentCardResponse() {
        return new UndoUsePresentCardResponse();
    }

    public CardReplacementResponse createCardReplacementResponse() {
        return new CardReplacementResponse();
    }

    public ActivatePresentCardResponse createActivatePresentCardResponse() {
        return new ActivatePresentCardResponse();
    }

    public DeActivatePresentCardResponse createDeActivatePresentCardResponse() {
        return new DeActivatePresentCardResponse();
    }

    public UndoUsePresentCard createUndoUsePresentCard() {
        return new UndoUsePresentCard();
    }

    public PaymentPresentCardResponse createPaymentPresentCardResponse() {
        return new PaymentPresentCardResponse();
    }

    public CardReplacement createCardReplacement() {
        return new CardReplacement();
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

    public PurchaseUid createPurchaseUid() {
        return new PurchaseUid();
    }

    /**
     * Returns this package's PresentCardInformationVO, the one with a propOrder and dateTime
     * schema types, which the activate, deactivate, replacement and information responses carry as
     * their return element.
     */
    public PresentCardInformationVO createPresentCardInformationVO() {
        return new PresentCardInformationVO();
    }

    /**
     * The one-argument overloads are what callers use to marshal a bean as a top-level element:
     * the annotation declares the element to JAXB, and the body builds the wrapper with the
     * matching QName.
     */
    @XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "undoUsePresentCard")
    public JAXBElement<UndoUsePresentCard> createUndoUsePresentCard(UndoUsePresentCard value) {
        // Arguments are the element name, the declared type, a null scope meaning the element is
        // global rather than local to another type, and the value to wrap.
        return new JAXBElement<UndoUsePresentCard>(_UndoUsePresentCard_QNAME, UndoUsePresentCard.class, null, value);
    }

    /**
     * PaymentPresentCardResponse has no fields, but this declaration still maps its element name
     * to the class, so an incoming reply with that name unmarshals to an empty object.
     */
    @XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "paymentPresentCardResponse")
    public JAXBElement<PaymentPresentCardResponse> createPaymentPresentCardResponse(PaymentPresentCardResponse value) {
        return new JAXBElement<PaymentPresentCardResponse>(_PaymentPresentCardResponse_QNAME, PaymentPresentCardResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "deActivatePresentCardResponse")
    public JAXBElement<DeActivatePresentCardResponse> createDeActivatePresentCardResponse(DeActivatePresentCardResponse value) {
        return new JAXBElement<DeActivatePresentCardResponse>(_DeActivatePresentCardResponse_QNAME, DeActivatePresentCardResponse.class, null, value);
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

    @XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "paymentPresentCard")
    public JAXBElement<PaymentPresentCard> createPaymentPresentCard(PaymentPresentCard value) {
        return new JAXBElement<PaymentPresentCard>(_PaymentPresentCard_QNAME, PaymentPresentCard.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "cardReplacement")
    public JAXBElement<CardReplacement> createCardReplacement(CardReplacement value) {
        return new JAXBElement<CardReplacement>(_CardReplacement_QNAME, CardReplacement.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "undoUsePresentCardResponse")
    public JAXBElement<UndoUsePresentCardResponse> createUndoUsePresentCardResponse(UndoUsePresentCardResponse value) {
        return new JAXBElement<UndoUsePresentCardResponse>(_UndoUsePresentCardResponse_QNAME, UndoUsePresentCardResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "activatePresentCardResponse")
    public JAXBElement<ActivatePresentCardResponse> createActivatePresentCardResponse(ActivatePresentCardResponse value) {
        return new JAXBElement<ActivatePresentCardResponse>(_ActivatePresentCardResponse_QNAME, ActivatePresentCardResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "cardReplacementResponse")
    public JAXBElement<CardReplacementResponse> createCardReplacementResponse(CardReplacementResponse value) {
        return new JAXBElement<CardReplacementResponse>(_CardReplacementResponse_QNAME, CardReplacementResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "PresentCardException")
    public JAXBElement<PresentCardException> createPresentCardException(PresentCardException value) {
        return new JAXBElement<PresentCardException>(_PresentCardException_QNAME, PresentCardException.class, null, value);
    }

    @XmlElementDecl(namespace = "http://services.processing.cards.vallera.ru/", name = "deActivatePresentCard")
    public JAXBElement<DeActivatePresentCard> createDeActivatePresentCard(DeActivatePresentCard value) {
        // Renaming an element here also needs the matching QName field changed, since the
        // annotation declares the element while the field supplies the name actually written.
        return new JAXBElement<DeActivatePresentCard>(_DeActivatePresentCard_QNAME, DeActivatePresentCard.class, null, value);
    }

}
