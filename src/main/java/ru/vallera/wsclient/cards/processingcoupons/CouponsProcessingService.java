/*
 * Declares the remote coupon operations as a JAX-WS service endpoint interface. useCoupon sends a
 * barcode and gets the coupon's details back as a LoyProcessingCouponVO, and refundCoupon sends a
 * barcode and gets a Boolean outcome. Each call is wrapped in the request and response classes
 * named by the wrapper annotations, and server faults arrive as Exception_Exception.
 */
package ru.vallera.wsclient.cards.processingcoupons;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Calls go to this namespace, and the wrapper elements below use the same one.
 */
@WebService(name = "CouponsProcessingService", targetNamespace = "http://processing.coupons.cards.vallera.ru/")
@XmlSeeAlso({
    // Lets JAXB find the wrapper and value classes registered in ObjectFactory when it builds the
    // binding context.
    ObjectFactory.class
})
public interface CouponsProcessingService {


    /**
     * 
     * @param barCode
     * @return
     *     returns LoyProcessingCouponVO
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "useCoupon", targetNamespace = "http://processing.coupons.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.processingcoupons.UseCoupon")
    @ResponseWrapper(localName = "useCouponResponse", targetNamespace = "http://processing.coupons.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.processingcoupons.UseCouponResponse")
    public LoyProcessingCouponVO useCoupon(
        @WebParam(name = "barCode", targetNamespace = "")
        String barCode)
        throws Exception_Exception
    ;

    /**
     * 
     * @param barCode
     * @return
     *     returns java.lang.Boolean
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "refundCoupon", targetNamespace = "http://processing.coupons.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.processingcoupons.RefundCoupon")
    @ResponseWrapper(localName = "refundCouponResponse", targetNamespace = "http://processing.coupons.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.processingcoupons.RefundCouponResponse")
    public Boolean refundCoupon(
        @WebParam(name = "barCode", targetNamespace = "")
        String barCode)
        throws Exception_Exception
    ;

}
