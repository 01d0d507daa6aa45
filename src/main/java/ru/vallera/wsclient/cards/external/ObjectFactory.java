package ru.vallera.wsclient.cards.external;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the ru.vallera.wsclient.cards.external package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _CreateExternalCards_QNAME = new QName("http://externalcards.cards.vallera.ru/", "createExternalCards");
    private final static QName _CreateExternalCardsResponse_QNAME = new QName("http://externalcards.cards.vallera.ru/", "createExternalCardsResponse");
    private final static QName _StoreExternalCards_QNAME = new QName("http://externalcards.cards.vallera.ru/", "storeExternalCards");
    private final static QName _StoreExternalCardsResponse_QNAME = new QName("http://externalcards.cards.vallera.ru/", "storeExternalCardsResponse");
    /**
     * The fault element's local name starts with an uppercase letter, unlike the operation names,
     * and has to stay spelled exactly this way.
     */
    private final static QName _CardsException_QNAME = new QName("http://externalcards.cards.vallera.ru/", "CardsException");
    private final static QName _GetProcessing_QNAME = new QName("http://externalcards.cards.vallera.ru/", "getProcessing");
    private final static QName _GetProcessingResponse_QNAME = new QName("http://externalcards.cards.vallera.ru/", "getProcessingResponse");
    private final static QName _GetExternalCardsResponse_QNAME = new QName("http://externalcards.cards.vallera.ru/", "getExternalCardsResponse");
    private final static QName _GetExternalCards_QNAME = new QName("http://externalcards.cards.vallera.ru/", "getExternalCards");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: ru.vallera.wsclient.cards.external
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link GetExternalCards }
     *
     */
    public GetExternalCards createGetExternalCards() {
        // Each no-argument method returns a fresh, empty bean. A JAXBContext built for this
        // package learns its bound classes through this registry, so a new message class needs a
        // create method here too.
        return new GetExternalCards();
    }

    /**
     * Create an instance of {@link GetProcessing }
     *
     */
    public GetProcessing createGetProcessing() {
        // Every message type has two overloads. This one builds the bare bean, and the
        // one-argument version further down wraps an existing bean in a JAXBElement.
        return new GetProcessing();
    }

    /**
     * Create an instance of {@link CreateExternalCardsResponse }
     *
     */
    public CreateExternalCardsResponse createCreateExternalCardsResponse() {
        return new CreateExternalCardsResponse();
    }

    /**
     * Create an instance of {@link StoreExternalCardsResponse }
     *
     */
    public StoreExternalCardsResponse createStoreExternalCardsResponse() {
        return new StoreExternalCardsResponse();
    }

    /**
     * Create an instance of {@link StoreExternalCards }
     *
     */
    public StoreExternalCards createStoreExternalCards() {
        return new StoreExternalCards();
    }

    /**
     * Create an instance of {@link CardsException }
     *
     */
    public CardsException createCardsException() {
        return new CardsException();
    }

    /**
     * Create an instance of {@link ProcessingVO }
     *
     */
    public ProcessingVO createProcessingVO() {
        return new ProcessingVO();
    }

    /**
     * Create an instance of {@link ExternalCardsVO }
     *
     */
    public ExternalCardsVO createExternalCardsVO() {
        return new ExternalCardsVO();
    }

    /**
     * Create an instance of {@link CardTypeVO }
     *
     */
    public CardTypeVO createCardTypeVO() {
        return new CardTypeVO();
    }

    /**
     * Create an instance of {@link GetExternalCardsResponse }
     *
     */
    public GetExternalCardsResponse createGetExternalCardsResponse() {
        return new GetExternalCardsResponse();
    }

    /**
     * Create an instance of {@link DisplayColor }
     *
     */
    public DisplayColor createDisplayColor() {
        return new DisplayColor();
    }

    /**
     * Create an instance of {@link CreateExternalCards }
     *
     */
    public CreateExternalCards createCreateExternalCards() {
        return new CreateExternalCards();
    }

    /**
     * Create an instance of {@link GetProcessingResponse }
     *
     */
    public GetProcessingResponse createGetProcessingResponse() {
        return new GetProcessingResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateExternalCards }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://externalcards.cards.vallera.ru/", name = "createExternalCards")
    public JAXBElement<CreateExternalCards> createCreateExternalCards(CreateExternalCards value) {
        // A null scope marks a global element, so the wrapper can be marshalled as a document root
        // under the QName above. The bean is wrapped as given, not copied.
        return new JAXBElement<CreateExternalCards>(_CreateExternalCards_QNAME, CreateExternalCards.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateExternalCardsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://externalcards.cards.vallera.ru/", name = "createExternalCardsResponse")
    public JAXBElement<CreateExternalCardsResponse> createCreateExternalCardsResponse(CreateExternalCardsResponse value) {
        return new JAXBElement<CreateExternalCardsResponse>(_CreateExternalCardsResponse_QNAME, CreateExternalCardsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link StoreExternalCards }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://externalcards.cards.vallera.ru/", name = "storeExternalCards")
    public JAXBElement<StoreExternalCards> createStoreExternalCards(StoreExternalCards value) {
        // StoreExternalCards carries no @XmlRootElement, so writing it as a top-level element
        // relies on this wrapper to supply the element name.
        return new JAXBElement<StoreExternalCards>(_StoreExternalCards_QNAME, StoreExternalCards.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link StoreExternalCardsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://externalcards.cards.vallera.ru/", name = "storeExternalCardsResponse")
    public JAXBElement<StoreExternalCardsResponse> createStoreExternalCardsResponse(StoreExternalCardsResponse value) {
        return new JAXBElement<StoreExternalCardsResponse>(_StoreExternalCardsResponse_QNAME, StoreExternalCardsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CardsException }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://externalcards.cards.vallera.ru/", name = "CardsException")
    public JAXBElement<CardsException> createCardsException(CardsException value) {
        // The fault element follows the same pattern. A fault detail is matched to this
        // declaration by QName, so the local part must match _CardsException_QNAME.
        return new JAXBElement<CardsException>(_CardsException_QNAME, CardsException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProcessing }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://externalcards.cards.vallera.ru/", name = "getProcessing")
    public JAXBElement<GetProcessing> createGetProcessing(GetProcessing value) {
        return new JAXBElement<GetProcessing>(_GetProcessing_QNAME, GetProcessing.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetProcessingResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://externalcards.cards.vallera.ru/", name = "getProcessingResponse")
    public JAXBElement<GetProcessingResponse> createGetProcessingResponse(GetProcessingResponse value) {
        return new JAXBElement<GetProcessingResponse>(_GetProcessingResponse_QNAME, GetProcessingResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetExternalCardsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://externalcards.cards.vallera.ru/", name = "getExternalCardsResponse")
    public JAXBElement<GetExternalCardsResponse> createGetExternalCardsResponse(GetExternalCardsResponse value) {
        return new JAXBElement<GetExternalCardsResponse>(_GetExternalCardsResponse_QNAME, GetExternalCardsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetExternalCards }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://externalcards.cards.vallera.ru/", name = "getExternalCards")
    public JAXBElement<GetExternalCards> createGetExternalCards(GetExternalCards value) {
        // The order of these declarations does not matter, because JAXB matches elements by QName
        // and not by position.
        return new JAXBElement<GetExternalCards>(_GetExternalCards_QNAME, GetExternalCards.class, null, value);
    }

}
