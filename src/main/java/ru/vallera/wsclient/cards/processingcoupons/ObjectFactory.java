package ru.vallera.wsclient.cards.processingcoupons;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the ru.vallera.wsclient.cards.processingcoupons package.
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
     * Global element names. Each must equal the matching localName in CouponsProcessingService's
     * wrapper annotations, or the messages will not bind.
     */
    private final static QName _UseCouponResponse_QNAME = new QName("http://processing.coupons.cards.vallera.ru/", "useCouponResponse");
    private final static QName _RefundCouponResponse_QNAME = new QName("http://processing.coupons.cards.vallera.ru/", "refundCouponResponse");
    private final static QName _RefundCoupon_QNAME = new QName("http://processing.coupons.cards.vallera.ru/", "refundCoupon");
    private final static QName _UseCoupon_QNAME = new QName("http://processing.coupons.cards.vallera.ru/", "useCoupon");
    /**
     * The fault element is named Exception with a capital E and maps to this package's Exception
     * class.
     */
    private final static QName _Exception_QNAME = new QName("http://processing.coupons.cards.vallera.ru/", "Exception");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: ru.vallera.wsclient.cards.processingcoupons
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Exception }
     * 
     */
    public Exception createException() {
        // Here Exception is the package's schema class, not java.lang.Exception.
        return new Exception();
    }

    /**
     * Create an instance of {@link UseCouponResponse }
     * 
     */
    public UseCouponResponse createUseCouponResponse() {
        return new UseCouponResponse();
    }

    /**
     * Create an instance of {@link RefundCouponResponse }
     * 
     */
    public RefundCouponResponse createRefundCouponResponse() {
        return new RefundCouponResponse();
    }

    /**
     * Create an instance of {@link RefundCoupon }
     * 
     */
    public RefundCoupon createRefundCoupon() {
        return new RefundCoupon();
    }

    /**
     * Create an instance of {@link UseCoupon }
     * 
     */
    public UseCoupon createUseCoupon() {
        return new UseCoupon();
    }

    /**
     * Create an instance of {@link LoyProcessingCouponVO }
     * 
     */
    public LoyProcessingCouponVO createLoyProcessingCouponVO() {
        // LoyProcessingCouponVO has no element declaration of its own; it appears only inside
        // useCouponResponse.
        return new LoyProcessingCouponVO();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UseCouponResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://processing.coupons.cards.vallera.ru/", name = "useCouponResponse")
    public JAXBElement<UseCouponResponse> createUseCouponResponse(UseCouponResponse value) {
        // Wraps the value as the global useCouponResponse element. The null scope marks it as a
        // global declaration rather than one local to a type.
        return new JAXBElement<UseCouponResponse>(_UseCouponResponse_QNAME, UseCouponResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RefundCouponResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://processing.coupons.cards.vallera.ru/", name = "refundCouponResponse")
    public JAXBElement<RefundCouponResponse> createRefundCouponResponse(RefundCouponResponse value) {
        return new JAXBElement<RefundCouponResponse>(_RefundCouponResponse_QNAME, RefundCouponResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RefundCoupon }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://processing.coupons.cards.vallera.ru/", name = "refundCoupon")
    public JAXBElement<RefundCoupon> createRefundCoupon(RefundCoupon value) {
        return new JAXBElement<RefundCoupon>(_RefundCoupon_QNAME, RefundCoupon.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UseCoupon }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://processing.coupons.cards.vallera.ru/", name = "useCoupon")
    public JAXBElement<UseCoupon> createUseCoupon(UseCoupon value) {
        return new JAXBElement<UseCoupon>(_UseCoupon_QNAME, UseCoupon.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Exception }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://processing.coupons.cards.vallera.ru/", name = "Exception")
    public JAXBElement<Exception> createException(Exception value) {
        return new JAXBElement<Exception>(_Exception_QNAME, Exception.class, null, value);
    }

}
