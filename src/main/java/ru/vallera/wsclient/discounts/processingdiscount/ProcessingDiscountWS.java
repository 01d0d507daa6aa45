/*
 * Declares the SOAP operations of a remote discount-processing service, as a JAX-WS client proxy
 * calls them. Each method names a request and a response wrapper class; JAX-WS marshals the
 * arguments into the request wrapper as unqualified child elements and unwraps the "return"
 * element as the result. The operations compute discounts for one purchase, for a list of
 * purchases or for raw XML bytes, commit or roll back a transaction by id, read bonus balances for
 * a card number, and fetch a loyalty transaction by its receipt coordinates.
 */
package ru.vallera.wsclient.discounts.processingdiscount;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://listners.discount.vallera.ru/", name = "ProcessingDiscountWS")
@XmlSeeAlso({ObjectFactory.class})
public interface ProcessingDiscountWS {

    // The result carries a processing flag and a reason, and the reason may be absent because the
    // schema marks it optional.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "commitProcessedPurchase", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.CommitProcessedPurchase")
    @WebMethod
    @ResponseWrapper(localName = "commitProcessedPurchaseResponse", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.CommitProcessedPurchaseResponse")
    public TransactionCommitResult commitProcessedPurchase(
        @WebParam(name = "transactionId", targetNamespace = "")
        long transactionId,
        @WebParam(name = "commited", targetNamespace = "")
        boolean commited
    );

    // Uses the nested Purchase and Return classes of the wrappers, not the top-level Purchase
    // type, so values built for one form must be copied into the other.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "doProcessingDiscount", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.DoProcessingDiscount")
    @WebMethod
    @ResponseWrapper(localName = "doProcessingDiscountResponse", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.DoProcessingDiscountResponse")
    public DoProcessingDiscountResponse.Return doProcessingDiscount(
        @WebParam(name = "purchase", targetNamespace = "")
        DoProcessingDiscount.Purchase purchase
    );

    // JAXB maps byte[] to base64Binary by default, so the XML document travels base64-encoded
    // inside the SOAP body and comes back the same way.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "doProcessingDiscountXML", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.DoProcessingDiscountXML")
    @WebMethod
    @ResponseWrapper(localName = "doProcessingDiscountXMLResponse", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.DoProcessingDiscountXMLResponse")
    public byte[] doProcessingDiscountXML(
        @WebParam(name = "purchaseXMLformat", targetNamespace = "")
        byte[] purchaseXMLformat
    );

    // Each list entry is sent as a repeated "purchases" element, and an empty list sends none; the
    // results come back as a list of repeated "return" elements.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "doProcessingForListPurchase", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.DoProcessingForListPurchase")
    @WebMethod
    @ResponseWrapper(localName = "doProcessingForListPurchaseResponse", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.DoProcessingForListPurchaseResponse")
    public List<DoProcessingForListPurchaseResponse.Return> doProcessingForListPurchase(
        @WebParam(name = "purchases", targetNamespace = "")
        List<DoProcessingForListPurchase.Purchases> purchases
    );

    // This is the only operation here that declares a checked exception: a ProcessingException
    // fault from the server surfaces as ProcessingException_Exception. Faults from the other
    // operations reach the caller as runtime JAX-WS exceptions.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getBonusAccountBalances", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.GetBonusAccountBalances")
    @WebMethod
    @ResponseWrapper(localName = "getBonusAccountBalancesResponse", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.GetBonusAccountBalancesResponse")
    public List<BonusAccountsBalanceVO> getBonusAccountBalances(
        @WebParam(name = "cardNumber", targetNamespace = "")
        java.lang.String cardNumber
    ) throws ProcessingException_Exception;

    // All four numbers are boxed Longs, so the caller may pass null, unlike the primitive
    // transactionId parameters elsewhere in this interface.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getLoyTransactionByNumber", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.GetLoyTransactionByNumber")
    @WebMethod
    @ResponseWrapper(localName = "getLoyTransactionByNumberResponse", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.GetLoyTransactionByNumberResponse")
    public byte[] getLoyTransactionByNumber(
        @WebParam(name = "checkNumber", targetNamespace = "")
        java.lang.Long checkNumber,
        @WebParam(name = "shiftNumber", targetNamespace = "")
        java.lang.Long shiftNumber,
        @WebParam(name = "cashNumber", targetNamespace = "")
        java.lang.Long cashNumber,
        @WebParam(name = "shopNumber", targetNamespace = "")
        java.lang.Long shopNumber,
        @WebParam(name = "saleDate", targetNamespace = "")
        XMLGregorianCalendar saleDate
    );

    // Returns only a boolean, unlike commitProcessedPurchase, which returns a structured result
    // with a reason.
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "rollbackCommitedTransaction", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.RollbackCommitedTransaction")
    @WebMethod
    @ResponseWrapper(localName = "rollbackCommitedTransactionResponse", targetNamespace = "http://listners.discount.vallera.ru/", className = "ru.vallera.wsclient.discounts.processingdiscount.RollbackCommitedTransactionResponse")
    public boolean rollbackCommitedTransaction(
        @WebParam(name = "transactionId", targetNamespace = "")
        long transactionId
    );
}
