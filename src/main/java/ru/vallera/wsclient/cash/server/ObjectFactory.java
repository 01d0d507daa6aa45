package ru.vallera.wsclient.cash.server;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the ru.vallera.wsclient.cash.server package. 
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

    /**
     * Element names must equal the localName values in the Request/ResponseWrapper annotations,
     * including case.
     */
    private final static QName _NotifyNewCash_QNAME = new QName("http://transport.cash.vallera.ru/", "notifyNewCash");
    /**
     * Unlike the others, this element name starts with an uppercase letter, matching the WebFault
     * name.
     */
    private final static QName _CashToServerException_QNAME = new QName("http://transport.cash.vallera.ru/", "CashToServerException");
    private final static QName _NotifyNewCashResponse_QNAME = new QName("http://transport.cash.vallera.ru/", "notifyNewCashResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: ru.vallera.wsclient.cash.server
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link NotifyNewCashResponse }
     * 
     */
    public NotifyNewCashResponse createNotifyNewCashResponse() {
        // Creates an empty response. The response type has no content.
        return new NotifyNewCashResponse();
    }

    /**
     * Create an instance of {@link NotifyNewCash }
     * 
     */
    public NotifyNewCash createNotifyNewCash() {
        // Both numbers start at 0 until set.
        return new NotifyNewCash();
    }

    /**
     * Create an instance of {@link CashToServerException }
     * 
     */
    public CashToServerException createCashToServerException() {
        return new CashToServerException();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NotifyNewCash }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://transport.cash.vallera.ru/", name = "notifyNewCash")
    public JAXBElement<NotifyNewCash> createNotifyNewCash(NotifyNewCash value) {
        // A null scope declares a global element, so the wrapper can be the root of the SOAP body
        // or fault detail.
        return new JAXBElement<NotifyNewCash>(_NotifyNewCash_QNAME, NotifyNewCash.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CashToServerException }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://transport.cash.vallera.ru/", name = "CashToServerException")
    public JAXBElement<CashToServerException> createCashToServerException(CashToServerException value) {
        return new JAXBElement<CashToServerException>(_CashToServerException_QNAME, CashToServerException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NotifyNewCashResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://transport.cash.vallera.ru/", name = "notifyNewCashResponse")
    public JAXBElement<NotifyNewCashResponse> createNotifyNewCashResponse(NotifyNewCashResponse value) {
        return new JAXBElement<NotifyNewCashResponse>(_NotifyNewCashResponse_QNAME, NotifyNewCashResponse.class, null, value);
    }

}
