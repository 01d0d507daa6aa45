/*
 * Declares the client-side contract of a remote SOAP card service: card creation, blocking,
 * replacement and status changes, gift-card ranges, clients, bonus and credit accounts, condition
 * changes, and history or printable reports. A JAX-WS proxy implements the interface, turns each
 * call into a wrapper element named after the method in the shared namespace, and unwraps the
 * reply element back into the return value. Every operation except getCardStatus,
 * getClientInfoByCardNumber and getCountDeferredClients takes a sessionId as its first argument,
 * so a session must exist before those calls. Server faults reach the caller as the checked
 * exceptions each method declares, and several methods declare none.
 */
package ru.vallera.wsclient.cards.manager;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "CardsManager", targetNamespace = "http://cards.vallera.ru/")
@XmlSeeAlso(ObjectFactory.class)
public interface CardsManager {


    /**
     * 
     * @param sessionId
     * @param start
     * @param count
     * @param user
     * @throws CardsException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "activatePresentCards", targetNamespace = "http://cards.vallera.ru/", className = "ActivatePresentCards")
    @ResponseWrapper(localName = "activatePresentCardsResponse", targetNamespace = "http://cards.vallera.ru/", className = "ActivatePresentCardsResponse")
    public void activatePresentCards(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "start", targetNamespace = "")
        String start,
        @WebParam(name = "count", targetNamespace = "")
        Long count,
        @WebParam(name = "user", targetNamespace = "")
        UserVO user)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param bonusAccountType
     * @param sessionId
     * @param cardType
     * @throws CardsException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "addBonusTypeToInternalCard", targetNamespace = "http://cards.vallera.ru/", className = "AddBonusTypeToInternalCard")
    @ResponseWrapper(localName = "addBonusTypeToInternalCardResponse", targetNamespace = "http://cards.vallera.ru/", className = "AddBonusTypeToInternalCardResponse")
    public void addBonusTypeToInternalCard(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "bonusAccountType", targetNamespace = "")
        BonusAccountTypeVO bonusAccountType,
        @WebParam(name = "cardType", targetNamespace = "")
        CardTypeVO cardType)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param cardRange
     * @return
     *     returns ru.vallera.wsclient.cards.manager.CardRangeVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addCardRange", targetNamespace = "http://cards.vallera.ru/", className = "AddCardRange")
    @ResponseWrapper(localName = "addCardRangeResponse", targetNamespace = "http://cards.vallera.ru/", className = "AddCardRangeResponse")
    public CardRangeVO addCardRange(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cardRange", targetNamespace = "")
        CardRangeVO cardRange)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param card
     * @param client
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.cards.manager.CardVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addClientAndSetToCard", targetNamespace = "http://cards.vallera.ru/", className = "AddClientAndSetToCard")
    @ResponseWrapper(localName = "addClientAndSetToCardResponse", targetNamespace = "http://cards.vallera.ru/", className = "AddClientAndSetToCardResponse")
    public CardVO addClientAndSetToCard(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "card", targetNamespace = "")
        CardVO card,
        @WebParam(name = "client", targetNamespace = "")
        ClientVO client)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param conditionChange
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.cards.manager.ConditionChangeVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "addConditionChange", targetNamespace = "http://cards.vallera.ru/", className = "AddConditionChange")
    @ResponseWrapper(localName = "addConditionChangeResponse", targetNamespace = "http://cards.vallera.ru/", className = "AddConditionChangeResponse")
    public ConditionChangeVO addConditionChange(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "conditionChange", targetNamespace = "")
        ConditionChangeVO conditionChange)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param card
     * @param comment
     * @param user
     * @param sessionId
     * @param cause
     * @return
     *     returns ru.vallera.wsclient.cards.manager.CardVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "blockCard", targetNamespace = "http://cards.vallera.ru/", className = "BlockCard")
    @ResponseWrapper(localName = "blockCardResponse", targetNamespace = "http://cards.vallera.ru/", className = "BlockCardResponse")
    public CardVO blockCard(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "card", targetNamespace = "")
        CardVO card,
        @WebParam(name = "cause", targetNamespace = "")
        CardBlockingReason cause,
        @WebParam(name = "comment", targetNamespace = "")
        String comment,
        @WebParam(name = "user", targetNamespace = "")
        UserVO user)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param newCard
     * @param oldCard
     * @param sessionId
     * @param cause
     * @param comment
     * @return
     *     returns ru.vallera.wsclient.cards.manager.CardVO
     * @throws CardsException_Exception
     * @throws RecalcException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "changeInternalCard", targetNamespace = "http://cards.vallera.ru/", className = "ChangeInternalCard")
    @ResponseWrapper(localName = "changeInternalCardResponse", targetNamespace = "http://cards.vallera.ru/", className = "ChangeInternalCardResponse")
    public CardVO changeInternalCard(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "oldCard", targetNamespace = "")
        CardVO oldCard,
        @WebParam(name = "newCard", targetNamespace = "")
        CardVO newCard,
        @WebParam(name = "cause", targetNamespace = "")
        String cause,
        @WebParam(name = "comment", targetNamespace = "")
        String comment)
        throws CardsException_Exception ,
        RecalcException_Exception
    ;

    /**
     * 
     * @param newCard
     * @param oldCard
     * @param activationDate
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.cards.manager.CardVO
     * @throws CardsException_Exception
     * @throws RecalcException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "changeInternalCardCategory", targetNamespace = "http://cards.vallera.ru/", className = "ChangeInternalCardCategory")
    @ResponseWrapper(localName = "changeInternalCardCategoryResponse", targetNamespace = "http://cards.vallera.ru/", className = "ChangeInternalCardCategoryResponse")
    public CardVO changeInternalCardCategory(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "oldCard", targetNamespace = "")
        CardVO oldCard,
        @WebParam(name = "newCard", targetNamespace = "")
        CardVO newCard,
        @WebParam(name = "activationDate", targetNamespace = "")
        XMLGregorianCalendar activationDate)
        throws CardsException_Exception ,
        RecalcException_Exception
    ;

    /**
     * 
     * @param newCard
     * @param user
     * @param oldCard
     * @param sessionId
     * @param comment
     * @param cause
     * @return
     *     returns ru.vallera.wsclient.cards.manager.CardVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "changePresentCard", targetNamespace = "http://cards.vallera.ru/", className = "ChangePresentCard")
    @ResponseWrapper(localName = "changePresentCardResponse", targetNamespace = "http://cards.vallera.ru/", className = "ChangePresentCardResponse")
    public CardVO changePresentCard(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "oldCard", targetNamespace = "")
        CardVO oldCard,
        @WebParam(name = "newCard", targetNamespace = "")
        CardVO newCard,
        @WebParam(name = "user", targetNamespace = "")
        UserVO user,
        @WebParam(name = "cause", targetNamespace = "")
        CardBlockingReason cause,
        @WebParam(name = "comment", targetNamespace = "")
        String comment)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param user
     * @param sessionId
     * @param status
     * @param start
     * @param count
     * @param cause
     * @param comment
     * @throws CardsException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "changePresentCardRangeStatus", targetNamespace = "http://cards.vallera.ru/", className = "ChangePresentCardRangeStatus")
    @ResponseWrapper(localName = "changePresentCardRangeStatusResponse", targetNamespace = "http://cards.vallera.ru/", className = "ChangePresentCardRangeStatusResponse")
    public void changePresentCardRangeStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "start", targetNamespace = "")
        String start,
        @WebParam(name = "count", targetNamespace = "")
        Long count,
        @WebParam(name = "status", targetNamespace = "")
        CardStatus status,
        @WebParam(name = "cause", targetNamespace = "")
        String cause,
        @WebParam(name = "comment", targetNamespace = "")
        String comment,
        @WebParam(name = "user", targetNamespace = "")
        UserVO user)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @return
     *     returns boolean
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "cleanRejectedCards", targetNamespace = "http://cards.vallera.ru/", className = "CleanRejectedCards")
    @ResponseWrapper(localName = "cleanRejectedCardsResponse", targetNamespace = "http://cards.vallera.ru/", className = "CleanRejectedCardsResponse")
    public boolean cleanRejectedCards(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param bonusAccountType
     * @return
     *     returns ru.vallera.wsclient.cards.manager.BonusAccountTypeVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createBonusType", targetNamespace = "http://cards.vallera.ru/", className = "CreateBonusType")
    @ResponseWrapper(localName = "createBonusTypeResponse", targetNamespace = "http://cards.vallera.ru/", className = "CreateBonusTypeResponse")
    public BonusAccountTypeVO createBonusType(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "bonusAccountType", targetNamespace = "")
        BonusAccountTypeVO bonusAccountType)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param cards
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.cards.manager.InternalCardsVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createInternalCards", targetNamespace = "http://cards.vallera.ru/", className = "CreateInternalCards")
    @ResponseWrapper(localName = "createInternalCardsResponse", targetNamespace = "http://cards.vallera.ru/", className = "CreateInternalCardsResponse")
    public InternalCardsVO createInternalCards(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cards", targetNamespace = "")
        InternalCardsVO cards)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param cardVo
     * @return
     *     returns ru.vallera.wsclient.cards.manager.CardVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createNewCard", targetNamespace = "http://cards.vallera.ru/", className = "CreateNewCard")
    @ResponseWrapper(localName = "createNewCardResponse", targetNamespace = "http://cards.vallera.ru/", className = "CreateNewCardResponse")
    public CardVO createNewCard(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cardVo", targetNamespace = "")
        CardVO cardVo)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param cards
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.cards.manager.PresentCardsVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createPresentCards", targetNamespace = "http://cards.vallera.ru/", className = "CreatePresentCards")
    @ResponseWrapper(localName = "createPresentCardsResponse", targetNamespace = "http://cards.vallera.ru/", className = "CreatePresentCardsResponse")
    public PresentCardsVO createPresentCards(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cards", targetNamespace = "")
        PresentCardsVO cards)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param client
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.CardVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "findCardsByClient", targetNamespace = "http://cards.vallera.ru/", className = "FindCardsByClient")
    @ResponseWrapper(localName = "findCardsByClientResponse", targetNamespace = "http://cards.vallera.ru/", className = "FindCardsByClientResponse")
    public List<CardVO> findCardsByClient(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "client", targetNamespace = "")
        ClientVO client)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param card
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.ActionVO>
     * @throws CardsException_Exception
     * @throws RecalcException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getActionsByCard", targetNamespace = "http://cards.vallera.ru/", className = "GetActionsByCard")
    @ResponseWrapper(localName = "getActionsByCardResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetActionsByCardResponse")
    public List<ActionVO> getActionsByCard(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "card", targetNamespace = "")
        CardVO card)
        throws CardsException_Exception ,
        RecalcException_Exception
    ;

    /**
     * 
     * @param card
     * @param sessionId
     * @return
     *     returns java.lang.String
     * @throws CardsException_Exception
     * @throws RecalcException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getActionsByCardForPrint", targetNamespace = "http://cards.vallera.ru/", className = "GetActionsByCardForPrint")
    @ResponseWrapper(localName = "getActionsByCardForPrintResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetActionsByCardForPrintResponse")
    public String getActionsByCardForPrint(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "card", targetNamespace = "")
        CardVO card)
        throws CardsException_Exception ,
        RecalcException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.BonusAccountTypeVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getAllBonusTypes", targetNamespace = "http://cards.vallera.ru/", className = "GetAllBonusTypes")
    @ResponseWrapper(localName = "getAllBonusTypesResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetAllBonusTypesResponse")
    public List<BonusAccountTypeVO> getAllBonusTypes(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param card
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.BonusAccountVO>
     * @throws CardsException_Exception
     * @throws RecalcException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getBonusAccountsByCard", targetNamespace = "http://cards.vallera.ru/", className = "GetBonusAccountsByCard")
    @ResponseWrapper(localName = "getBonusAccountsByCardResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetBonusAccountsByCardResponse")
    public List<BonusAccountVO> getBonusAccountsByCard(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "card", targetNamespace = "")
        CardVO card)
        throws CardsException_Exception ,
        RecalcException_Exception
    ;

    /**
     * 
     * @param cardType
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.BonusAccountTypeVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getBonusTypesByInternalCard", targetNamespace = "http://cards.vallera.ru/", className = "GetBonusTypesByInternalCard")
    @ResponseWrapper(localName = "getBonusTypesByInternalCardResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetBonusTypesByInternalCardResponse")
    public List<BonusAccountTypeVO> getBonusTypesByInternalCard(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cardType", targetNamespace = "")
        CardTypeVO cardType)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param card
     * @param sessionId
     * @param period
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.BonusAccountTransVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCardBonusHistory", targetNamespace = "http://cards.vallera.ru/", className = "GetCardBonusHistory")
    @ResponseWrapper(localName = "getCardBonusHistoryResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetCardBonusHistoryResponse")
    public List<BonusAccountTransVO> getCardBonusHistory(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "card", targetNamespace = "")
        CardVO card,
        @WebParam(name = "period", targetNamespace = "")
        TimestampPeriod period)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param card
     * @param sessionId
     * @param period
     * @return
     *     returns java.lang.String
     * @throws CardsException_Exception
     * @throws RecalcException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCardBonusHistoryForPrint", targetNamespace = "http://cards.vallera.ru/", className = "GetCardBonusHistoryForPrint")
    @ResponseWrapper(localName = "getCardBonusHistoryForPrintResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetCardBonusHistoryForPrintResponse")
    public String getCardBonusHistoryForPrint(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "card", targetNamespace = "")
        CardVO card,
        @WebParam(name = "period", targetNamespace = "")
        TimestampPeriod period)
        throws CardsException_Exception ,
        RecalcException_Exception
    ;

    /**
     * 
     * @param card
     * @param sessionId
     * @param period
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.CreditAccountTransVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCardCreditHistory", targetNamespace = "http://cards.vallera.ru/", className = "GetCardCreditHistory")
    @ResponseWrapper(localName = "getCardCreditHistoryResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetCardCreditHistoryResponse")
    public List<CreditAccountTransVO> getCardCreditHistory(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "card", targetNamespace = "")
        CardVO card,
        @WebParam(name = "period", targetNamespace = "")
        TimestampPeriod period)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param card
     * @param sessionId
     * @param period
     * @return
     *     returns java.lang.String
     * @throws CardsException_Exception
     * @throws RecalcException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCardCreditHistoryForPrint", targetNamespace = "http://cards.vallera.ru/", className = "GetCardCreditHistoryForPrint")
    @ResponseWrapper(localName = "getCardCreditHistoryForPrintResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetCardCreditHistoryForPrintResponse")
    public String getCardCreditHistoryForPrint(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "card", targetNamespace = "")
        CardVO card,
        @WebParam(name = "period", targetNamespace = "")
        TimestampPeriod period)
        throws CardsException_Exception ,
        RecalcException_Exception
    ;

    /**
     * 
     * @param start
     * @param cardType
     * @param count
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.CardRangeVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCardRanges", targetNamespace = "http://cards.vallera.ru/", className = "GetCardRanges")
    @ResponseWrapper(localName = "getCardRangesResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetCardRangesResponse")
    public List<CardRangeVO> getCardRanges(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cardType", targetNamespace = "")
        CardTypeVO cardType,
        @WebParam(name = "start", targetNamespace = "")
        Integer start,
        @WebParam(name = "count", targetNamespace = "")
        Integer count)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param cardNumber
     * @return
     *     returns ru.vallera.wsclient.cards.manager.CardStatusResponce
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCardStatus", targetNamespace = "http://cards.vallera.ru/", className = "GetCardStatus")
    @ResponseWrapper(localName = "getCardStatusResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetCardStatusResponse")
    public CardStatusResponce getCardStatus(
        @WebParam(name = "cardNumber", targetNamespace = "")
        String cardNumber);

    /**
     * 
     * @param filter
     * @param start
     * @param count
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.CardVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCardsByFilter", targetNamespace = "http://cards.vallera.ru/", className = "GetCardsByFilter")
    @ResponseWrapper(localName = "getCardsByFilterResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetCardsByFilterResponse")
    public List<CardVO> getCardsByFilter(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "filter", targetNamespace = "")
        CardsFilterVO filter,
        @WebParam(name = "start", targetNamespace = "")
        Integer start,
        @WebParam(name = "count", targetNamespace = "")
        Integer count)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param start
     * @param cardType
     * @param count
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.CardVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCardsByType", targetNamespace = "http://cards.vallera.ru/", className = "GetCardsByType")
    @ResponseWrapper(localName = "getCardsByTypeResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetCardsByTypeResponse")
    public List<CardVO> getCardsByType(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cardType", targetNamespace = "")
        CardTypeVO cardType,
        @WebParam(name = "start", targetNamespace = "")
        Integer start,
        @WebParam(name = "count", targetNamespace = "")
        Integer count)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.ProductInCategoryCountVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCardsCounts", targetNamespace = "http://cards.vallera.ru/", className = "GetCardsCounts")
    @ResponseWrapper(localName = "getCardsCountsResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetCardsCountsResponse")
    public List<ProductInCategoryCountVO> getCardsCounts(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param cashNumber
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.CardsModuleObjectVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCardsNotLoadedToCash", targetNamespace = "http://cards.vallera.ru/", className = "GetCardsNotLoadedToCash")
    @ResponseWrapper(localName = "getCardsNotLoadedToCashResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetCardsNotLoadedToCashResponse")
    public List<CardsModuleObjectVO> getCardsNotLoadedToCash(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cashNumber", targetNamespace = "")
        Integer cashNumber)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.CashExtensionVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCashesWithNotLoadedCards", targetNamespace = "http://cards.vallera.ru/", className = "GetCashesWithNotLoadedCards")
    @ResponseWrapper(localName = "getCashesWithNotLoadedCardsResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetCashesWithNotLoadedCardsResponse")
    public List<CashExtensionVO> getCashesWithNotLoadedCards(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param cardNumber
     * @return
     *     returns ru.vallera.wsclient.cards.manager.ClientVO
     * @throws Exception_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getClientInfoByCardNumber", targetNamespace = "http://cards.vallera.ru/", className = "GetClientInfoByCardNumber")
    @ResponseWrapper(localName = "getClientInfoByCardNumberResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetClientInfoByCardNumberResponse")
    public ClientVO getClientInfoByCardNumber(
        @WebParam(name = "cardNumber", targetNamespace = "")
        String cardNumber)
        throws Exception_Exception
    ;

    /**
     * 
     * @param start
     * @param count
     * @param filter
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.ClientVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getClients", targetNamespace = "http://cards.vallera.ru/", className = "GetClients")
    @ResponseWrapper(localName = "getClientsResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetClientsResponse")
    public List<ClientVO> getClients(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "filter", targetNamespace = "")
        ClientFilterVO filter,
        @WebParam(name = "start", targetNamespace = "")
        Integer start,
        @WebParam(name = "count", targetNamespace = "")
        Integer count)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param start
     * @param filter
     * @param count
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.ClientVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getClientsByFilter", targetNamespace = "http://cards.vallera.ru/", className = "GetClientsByFilter")
    @ResponseWrapper(localName = "getClientsByFilterResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetClientsByFilterResponse")
    public List<ClientVO> getClientsByFilter(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "filter", targetNamespace = "")
        CardsFilterVO filter,
        @WebParam(name = "start", targetNamespace = "")
        Integer start,
        @WebParam(name = "count", targetNamespace = "")
        Integer count)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param start
     * @param cardType
     * @param count
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.ConditionChangeVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getConditionChanges", targetNamespace = "http://cards.vallera.ru/", className = "GetConditionChanges")
    @ResponseWrapper(localName = "getConditionChangesResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetConditionChangesResponse")
    public List<ConditionChangeVO> getConditionChanges(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cardType", targetNamespace = "")
        InternalCardsVO cardType,
        @WebParam(name = "start", targetNamespace = "")
        Integer start,
        @WebParam(name = "count", targetNamespace = "")
        Integer count)
        throws CardsException_Exception
    ;

    /**
     * 
     * @return
     *     returns java.lang.Long
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCountDeferredClients", targetNamespace = "http://cards.vallera.ru/", className = "GetCountDeferredClients")
    @ResponseWrapper(localName = "getCountDeferredClientsResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetCountDeferredClientsResponse")
    public Long getCountDeferredClients();

    /**
     * 
     * @param card
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.cards.manager.CreditAccountVO
     * @throws CardsException_Exception
     * @throws RecalcException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getCreditAccountByCard", targetNamespace = "http://cards.vallera.ru/", className = "GetCreditAccountByCard")
    @ResponseWrapper(localName = "getCreditAccountByCardResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetCreditAccountByCardResponse")
    public CreditAccountVO getCreditAccountByCard(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "card", targetNamespace = "")
        CardVO card)
        throws CardsException_Exception ,
        RecalcException_Exception
    ;

    /**
     * 
     * @param cardRange
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.cards.manager.CardRangeVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getFinishRange", targetNamespace = "http://cards.vallera.ru/", className = "GetFinishRange")
    @ResponseWrapper(localName = "getFinishRangeResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetFinishRangeResponse")
    public CardRangeVO getFinishRange(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cardRange", targetNamespace = "")
        CardRangeVO cardRange)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param start
     * @param count
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.InternalCardsVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getInternalCards", targetNamespace = "http://cards.vallera.ru/", className = "GetInternalCards")
    @ResponseWrapper(localName = "getInternalCardsResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetInternalCardsResponse")
    public List<InternalCardsVO> getInternalCards(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "start", targetNamespace = "")
        Integer start,
        @WebParam(name = "count", targetNamespace = "")
        Integer count)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param card
     * @param sessionId
     * @param period
     * @return
     *     returns java.lang.String
     * @throws CardsException_Exception
     * @throws RecalcException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getOperationsByCardForPrint", targetNamespace = "http://cards.vallera.ru/", className = "GetOperationsByCardForPrint")
    @ResponseWrapper(localName = "getOperationsByCardForPrintResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetOperationsByCardForPrintResponse")
    public String getOperationsByCardForPrint(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "card", targetNamespace = "")
        CardVO card,
        @WebParam(name = "period", targetNamespace = "")
        TimestampPeriod period)
        throws CardsException_Exception ,
        RecalcException_Exception
    ;

    /**
     * 
     * @param start
     * @param count
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.PresentCardsVO>
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPresentCards", targetNamespace = "http://cards.vallera.ru/", className = "GetPresentCards")
    @ResponseWrapper(localName = "getPresentCardsResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetPresentCardsResponse")
    public List<PresentCardsVO> getPresentCards(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "start", targetNamespace = "")
        Integer start,
        @WebParam(name = "count", targetNamespace = "")
        Integer count)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param categoryId
     * @return
     *     returns ru.vallera.wsclient.cards.manager.PresentCardsStatisticVO
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getPresentCardsStatistic", targetNamespace = "http://cards.vallera.ru/", className = "GetPresentCardsStatistic")
    @ResponseWrapper(localName = "getPresentCardsStatisticResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetPresentCardsStatisticResponse")
    public PresentCardsStatisticVO getPresentCardsStatistic(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "categoryId", targetNamespace = "")
        Long categoryId);

    /**
     * 
     * @param sessionId
     * @return
     *     returns java.util.List<ru.vallera.wsclient.cards.manager.RejectedCardVO>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getRejectedCards", targetNamespace = "http://cards.vallera.ru/", className = "GetRejectedCards")
    @ResponseWrapper(localName = "getRejectedCardsResponse", targetNamespace = "http://cards.vallera.ru/", className = "GetRejectedCardsResponse")
    public List<RejectedCardVO> getRejectedCards(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     * @param bonusAccountType
     * @throws CardsException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "removeBonusType", targetNamespace = "http://cards.vallera.ru/", className = "RemoveBonusType")
    @ResponseWrapper(localName = "removeBonusTypeResponse", targetNamespace = "http://cards.vallera.ru/", className = "RemoveBonusTypeResponse")
    public void removeBonusType(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "bonusAccountType", targetNamespace = "")
        BonusAccountTypeVO bonusAccountType)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param cardType
     * @param bonusAccountType
     * @param sessionId
     * @throws CardsException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "removeBonusTypeFromInternalCard", targetNamespace = "http://cards.vallera.ru/", className = "RemoveBonusTypeFromInternalCard")
    @ResponseWrapper(localName = "removeBonusTypeFromInternalCardResponse", targetNamespace = "http://cards.vallera.ru/", className = "RemoveBonusTypeFromInternalCardResponse")
    public void removeBonusTypeFromInternalCard(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "bonusAccountType", targetNamespace = "")
        BonusAccountTypeVO bonusAccountType,
        @WebParam(name = "cardType", targetNamespace = "")
        CardTypeVO cardType)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param cardRange
     * @param sessionId
     * @throws CardsException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "removeCardRange", targetNamespace = "http://cards.vallera.ru/", className = "RemoveCardRange")
    @ResponseWrapper(localName = "removeCardRangeResponse", targetNamespace = "http://cards.vallera.ru/", className = "RemoveCardRangeResponse")
    public void removeCardRange(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cardRange", targetNamespace = "")
        CardRangeVO cardRange)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param cardType
     * @param sessionId
     * @throws CardsException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "removeCardType", targetNamespace = "http://cards.vallera.ru/", className = "RemoveCardType")
    @ResponseWrapper(localName = "removeCardTypeResponse", targetNamespace = "http://cards.vallera.ru/", className = "RemoveCardTypeResponse")
    public void removeCardType(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cardType", targetNamespace = "")
        CardTypeVO cardType)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param conditionChange
     * @param sessionId
     * @throws CardsException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "removeConditionChange", targetNamespace = "http://cards.vallera.ru/", className = "RemoveConditionChange")
    @ResponseWrapper(localName = "removeConditionChangeResponse", targetNamespace = "http://cards.vallera.ru/", className = "RemoveConditionChangeResponse")
    public void removeConditionChange(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "conditionChange", targetNamespace = "")
        ConditionChangeVO conditionChange)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param subCard
     * @param mainCard
     * @param sessionId
     * @throws CardsException_Exception
     */
    @WebMethod
    @RequestWrapper(localName = "removeSubCardFromMainCard", targetNamespace = "http://cards.vallera.ru/", className = "RemoveSubCardFromMainCard")
    @ResponseWrapper(localName = "removeSubCardFromMainCardResponse", targetNamespace = "http://cards.vallera.ru/", className = "RemoveSubCardFromMainCardResponse")
    public void removeSubCardFromMainCard(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "mainCard", targetNamespace = "")
        CardVO mainCard,
        @WebParam(name = "subCard", targetNamespace = "")
        CardVO subCard)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param cashNumber
     */
    @WebMethod
    @RequestWrapper(localName = "resendFailedCards", targetNamespace = "http://cards.vallera.ru/", className = "ResendFailedCards")
    @ResponseWrapper(localName = "resendFailedCardsResponse", targetNamespace = "http://cards.vallera.ru/", className = "ResendFailedCardsResponse")
    public void resendFailedCards(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cashNumber", targetNamespace = "")
        Integer cashNumber);

    /**
     * 
     * @param card
     * @param client
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.cards.manager.CardVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setClientToCard", targetNamespace = "http://cards.vallera.ru/", className = "SetClientToCard")
    @ResponseWrapper(localName = "setClientToCardResponse", targetNamespace = "http://cards.vallera.ru/", className = "SetClientToCardResponse")
    public CardVO setClientToCard(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "card", targetNamespace = "")
        CardVO card,
        @WebParam(name = "client", targetNamespace = "")
        ClientVO client)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param card
     * @param expirationDate
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.cards.manager.CardVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setExpirationDate", targetNamespace = "http://cards.vallera.ru/", className = "SetExpirationDate")
    @ResponseWrapper(localName = "setExpirationDateResponse", targetNamespace = "http://cards.vallera.ru/", className = "SetExpirationDateResponse")
    public CardVO setExpirationDate(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "card", targetNamespace = "")
        CardVO card,
        @WebParam(name = "expirationDate", targetNamespace = "")
        XMLGregorianCalendar expirationDate)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param creditAccountVO
     * @return
     *     returns ru.vallera.wsclient.cards.manager.CreditAccountVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "setPersonalLimit", targetNamespace = "http://cards.vallera.ru/", className = "SetPersonalLimit")
    @ResponseWrapper(localName = "setPersonalLimitResponse", targetNamespace = "http://cards.vallera.ru/", className = "SetPersonalLimitResponse")
    public CreditAccountVO setPersonalLimit(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "creditAccountVO", targetNamespace = "")
        CreditAccountVO creditAccountVO)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param sessionId
     * @param bonusAccountType
     * @return
     *     returns ru.vallera.wsclient.cards.manager.BonusAccountTypeVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "storeBonusType", targetNamespace = "http://cards.vallera.ru/", className = "StoreBonusType")
    @ResponseWrapper(localName = "storeBonusTypeResponse", targetNamespace = "http://cards.vallera.ru/", className = "StoreBonusTypeResponse")
    public BonusAccountTypeVO storeBonusType(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "bonusAccountType", targetNamespace = "")
        BonusAccountTypeVO bonusAccountType)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param client
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.cards.manager.ClientVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "storeClient", targetNamespace = "http://cards.vallera.ru/", className = "StoreClient")
    @ResponseWrapper(localName = "storeClientResponse", targetNamespace = "http://cards.vallera.ru/", className = "StoreClientResponse")
    public ClientVO storeClient(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "client", targetNamespace = "")
        ClientVO client)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param cards
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.cards.manager.InternalCardsVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "storeInternalCards", targetNamespace = "http://cards.vallera.ru/", className = "StoreInternalCards")
    @ResponseWrapper(localName = "storeInternalCardsResponse", targetNamespace = "http://cards.vallera.ru/", className = "StoreInternalCardsResponse")
    public InternalCardsVO storeInternalCards(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cards", targetNamespace = "")
        InternalCardsVO cards)
        throws CardsException_Exception
    ;

    /**
     * 
     * @param cards
     * @param sessionId
     * @return
     *     returns ru.vallera.wsclient.cards.manager.PresentCardsVO
     * @throws CardsException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "storePresentCards", targetNamespace = "http://cards.vallera.ru/", className = "StorePresentCards")
    @ResponseWrapper(localName = "storePresentCardsResponse", targetNamespace = "http://cards.vallera.ru/", className = "StorePresentCardsResponse")
    public PresentCardsVO storePresentCards(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cards", targetNamespace = "")
        PresentCardsVO cards)
        throws CardsException_Exception
    ;

}
