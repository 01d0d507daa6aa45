/*
 * Declares the remote operations a client can invoke on the present card processing service:
 * looking up a card, activating it with an amount, paying with it, deactivating it, undoing its
 * use and moving it to a new card number. Nothing here runs locally. The JAX-WS runtime implements
 * the interface as a proxy returned by
 * PresentCardsProcessingManagerService.getPresentCardsProcessingManagerPort. For each call it
 * packs the arguments into the bean named by the RequestWrapper className and sends it; for the
 * five operations with a result, it reads the answer from the return element of the
 * ResponseWrapper bean. Every operation except the lookup carries a PurchaseUid, whose fields hold
 * cash, check, shift and shop numbers and a creation date. A server fault reaches the caller as
 * PresentCardException_Exception.
 */
package ru.vallera.wsclient.cards.present.newstub;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * This name and namespace, together with the localName and targetNamespace in each RequestWrapper
 * and ResponseWrapper, make up the qualified XML names the service expects, so editing any of
 * these strings changes what goes on the wire. Renaming a Java parameter leaves the messages
 * unchanged as long as its WebParam name stays the same. Parameters and results use an empty
 * targetNamespace, so their elements are written unqualified, matching the unqualified return
 * element read by response beans such as UndoUsePresentCardResponse. userTabNumber is a Long in
 * every operation except cardReplacement, where it is a String. paymentPresentCard returns
 * nothing, so it has no WebResult.
 */
@WebService(name = "PresentCardsProcessingManager", targetNamespace = "http://services.processing.cards.vallera.ru/")
@XmlSeeAlso({
    // Adds ObjectFactory to the JAXB context that the runtime builds for this interface, so the
    // types it declares are known when request and response beans are marshalled and unmarshalled.
    ObjectFactory.class
})
public interface PresentCardsProcessingManager {


    /**
     * 
     * @param cardNumber
     * @return
     *     returns ru.vallera.wsclient.cards.present.newstub.PresentCardInformationVO
     * @throws PresentCardException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPresentCardInformation", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.newstub.GetPresentCardInformation")
    @ResponseWrapper(localName = "getPresentCardInformationResponse", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.newstub.GetPresentCardInformationResponse")
    public PresentCardInformationVO getPresentCardInformation(
        @WebParam(name = "cardNumber", targetNamespace = "")
        String cardNumber)
        throws PresentCardException_Exception
    ;

    /**
     * 
     * @param cardNumber
     * @param purchaseUid
     * @param amount
     * @param userName
     * @param userTabNumber
     * @return
     *     returns ru.vallera.wsclient.cards.present.newstub.PresentCardInformationVO
     * @throws PresentCardException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "activatePresentCard", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.newstub.ActivatePresentCard")
    @ResponseWrapper(localName = "activatePresentCardResponse", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.newstub.ActivatePresentCardResponse")
    public PresentCardInformationVO activatePresentCard(
        @WebParam(name = "cardNumber", targetNamespace = "")
        String cardNumber,
        @WebParam(name = "purchaseUid", targetNamespace = "")
        PurchaseUid purchaseUid,
        @WebParam(name = "amount", targetNamespace = "")
        Long amount,
        @WebParam(name = "userName", targetNamespace = "")
        String userName,
        @WebParam(name = "userTabNumber", targetNamespace = "")
        Long userTabNumber)
        throws PresentCardException_Exception
    ;

    /**
     * 
     * @param cardNumber
     * @param purchaseUid
     * @param userName
     * @param userTabNumber
     * @throws PresentCardException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "paymentPresentCard", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.newstub.PaymentPresentCard")
    @ResponseWrapper(localName = "paymentPresentCardResponse", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.newstub.PaymentPresentCardResponse")
    public void paymentPresentCard(
        @WebParam(name = "cardNumber", targetNamespace = "")
        String cardNumber,
        @WebParam(name = "purchaseUid", targetNamespace = "")
        PurchaseUid purchaseUid,
        @WebParam(name = "userName", targetNamespace = "")
        String userName,
        @WebParam(name = "userTabNumber", targetNamespace = "")
        Long userTabNumber)
        throws PresentCardException_Exception
    ;

    /**
     * 
     * @param cardNumber
     * @param purchaseUid
     * @param userName
     * @param userTabNumber
     * @return
     *     returns ru.vallera.wsclient.cards.present.newstub.PresentCardInformationVO
     * @throws PresentCardException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "deActivatePresentCard", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.newstub.DeActivatePresentCard")
    @ResponseWrapper(localName = "deActivatePresentCardResponse", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.newstub.DeActivatePresentCardResponse")
    public PresentCardInformationVO deActivatePresentCard(
        @WebParam(name = "cardNumber", targetNamespace = "")
        String cardNumber,
        @WebParam(name = "purchaseUid", targetNamespace = "")
        PurchaseUid purchaseUid,
        @WebParam(name = "userName", targetNamespace = "")
        String userName,
        @WebParam(name = "userTabNumber", targetNamespace = "")
        Long userTabNumber)
        throws PresentCardException_Exception
    ;

    /**
     * 
     * @param cardNumber
     * @param purchaseUid
     * @param userName
     * @param userTabNumber
     * @return
     *     returns ru.vallera.wsclient.cards.present.newstub.PresentCardInformationVO
     * @throws PresentCardException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "undoUsePresentCard", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.newstub.UndoUsePresentCard")
    @ResponseWrapper(localName = "undoUsePresentCardResponse", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.newstub.UndoUsePresentCardResponse")
    public PresentCardInformationVO undoUsePresentCard(
        @WebParam(name = "cardNumber", targetNamespace = "")
        String cardNumber,
        @WebParam(name = "purchaseUid", targetNamespace = "")
        PurchaseUid purchaseUid,
        @WebParam(name = "userName", targetNamespace = "")
        String userName,
        @WebParam(name = "userTabNumber", targetNamespace = "")
        Long userTabNumber)
        throws PresentCardException_Exception
    ;

    /**
     * 
     * @param cardNumberOld
     * @param cardNumberNew
     * @param purchaseUid
     * @param userName
     * @param userTabNumber
     * @return
     *     returns ru.vallera.wsclient.cards.present.newstub.PresentCardInformationVO
     * @throws PresentCardException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "cardReplacement", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.newstub.CardReplacement")
    @ResponseWrapper(localName = "cardReplacementResponse", targetNamespace = "http://services.processing.cards.vallera.ru/", className = "ru.vallera.wsclient.cards.present.newstub.CardReplacementResponse")
    public PresentCardInformationVO cardReplacement(
        @WebParam(name = "cardNumberOld", targetNamespace = "")
        String cardNumberOld,
        @WebParam(name = "cardNumberNew", targetNamespace = "")
        String cardNumberNew,
        @WebParam(name = "purchaseUid", targetNamespace = "")
        PurchaseUid purchaseUid,
        @WebParam(name = "userName", targetNamespace = "")
        String userName,
        @WebParam(name = "userTabNumber", targetNamespace = "")
        String userTabNumber)
        throws PresentCardException_Exception
    ;

}
