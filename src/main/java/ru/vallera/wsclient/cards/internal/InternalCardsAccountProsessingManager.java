/*
 * Declares the SOAP contract that JAX-WS turns into a client proxy for card and bonus-account
 * processing. It covers lookups (card information, balances, active accounts, transaction history
 * by card or by period, changed clients) and operations that write off, block, unlock, return or
 * reverse amounts. Credit-account calls pick the account by accountId and take Long sums.
 * Bonus-account calls pick it by accountTypeCode plus cardNumber and take Double sums. Methods
 * without a checked exception report server faults as runtime web service exceptions. In
 * changeInternalCard, the Java parameter replaceDate is sent as the element activationDate, so the
 * wire name differs from the Java name.
 */
package ru.vallera.wsclient.cards.internal;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and targetNamespace here must match the WSDL portType, because the proxy uses them to
 * build every request and response wrapper element. Each parameter and result declares an empty
 * namespace, so it is written unqualified inside those wrappers. Renaming a method, parameter or
 * wrapper localName without changing the service breaks the message format. The server only sees
 * it as an unknown element or missing value.
 */
@WebService(name = "InternalCardsAccountProsessingManager", targetNamespace = "http://services.internalcards.cards.vallera.ru/")
@XmlSeeAlso({
		// Listing ObjectFactory makes the JAXB context built for this proxy also know the types
		// and element factories that ObjectFactory registers. That includes types not reachable
		// from the method signatures, such as fault beans or subclasses, so they can be
		// unmarshalled when the server returns them.
		ObjectFactory.class
})
public interface InternalCardsAccountProsessingManager {

	/**
	 * 
	 * @param startPeriod
	 * @param finishPeriod
	 * @return returns java.util.List<ru.vallera.wsclient.cards.internal.BonusAccountTransVO>
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getBonusAccountHistoryByPeriod", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetBonusAccountHistoryByPeriod")
	@ResponseWrapper(localName = "getBonusAccountHistoryByPeriodResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetBonusAccountHistoryByPeriodResponse")
	public List<BonusAccountTransVO> getBonusAccountHistoryByPeriod(
			@WebParam(name = "startPeriod", targetNamespace = "") XMLGregorianCalendar startPeriod,
			@WebParam(name = "finishPeriod", targetNamespace = "") XMLGregorianCalendar finishPeriod) throws RecalcException_Exception;

	/**
	 * 
	 * @param purchaseUid
	 * @param writeOffSum
	 * @param accountId
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@RequestWrapper(localName = "writeOffFromCreditAccount", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "WriteOffFromCreditAccount")
	@ResponseWrapper(localName = "writeOffFromCreditAccountResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "WriteOffFromCreditAccountResponse")
	public void writeOffFromCreditAccount(@WebParam(name = "accountId", targetNamespace = "") Long accountId,
			@WebParam(name = "writeOffSum", targetNamespace = "") Long writeOffSum,
			@WebParam(name = "purchaseUid", targetNamespace = "") PurchaseUid purchaseUid) throws RecalcException_Exception;

	/**
	 * 
	 * @param accountTypeCode
	 * @param writeOffSum
	 * @param purchaseUid
	 * @param cardNumber
	 * @return returns boolean
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "writeOffFromBonusAccount", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "WriteOffFromBonusAccount")
	@ResponseWrapper(localName = "writeOffFromBonusAccountResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "WriteOffFromBonusAccountResponse")
	public boolean writeOffFromBonusAccount(@WebParam(name = "accountTypeCode", targetNamespace = "") Long accountTypeCode,
			@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber,
			@WebParam(name = "writeOffSum", targetNamespace = "") Double writeOffSum,
			@WebParam(name = "purchaseUid", targetNamespace = "") PurchaseUid purchaseUid) throws RecalcException_Exception;

	/**
	 * 
	 * @param passport
	 * @param clientId
	 * @return returns boolean
	 * @throws InternalCardException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "isPassportValid", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "IsPassportValid")
	@ResponseWrapper(localName = "isPassportValidResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "IsPassportValidResponse")
	public boolean isPassportValid(@WebParam(name = "passport", targetNamespace = "") Passport passport,
			@WebParam(name = "clientId", targetNamespace = "") Long clientId) throws InternalCardException_Exception;

	/**
	 * 
	 * @param cardNumber
	 * @param startPeriod
	 * @param finishPeriod
	 * @return returns java.util.List<ru.vallera.wsclient.cards.internal.BonusAccountTransVO>
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getBonusAccountHistory", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetBonusAccountHistory")
	@ResponseWrapper(localName = "getBonusAccountHistoryResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetBonusAccountHistoryResponse")
	public List<BonusAccountTransVO> getBonusAccountHistory(
			@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber,
			@WebParam(name = "startPeriod", targetNamespace = "") XMLGregorianCalendar startPeriod,
			@WebParam(name = "finishPeriod", targetNamespace = "") XMLGregorianCalendar finishPeriod) throws RecalcException_Exception;

	/**
	 * 
	 * @return returns java.lang.String
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getListRequiredFields", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetListRequiredFields")
	@ResponseWrapper(localName = "getListRequiredFieldsResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetListRequiredFieldsResponse")
	public String getListRequiredFields();

	/**
	 * 
	 * @param categoryId
	 * @return returns ru.vallera.wsclient.cards.internal.InternalCardsVO
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getInternalCardCategory", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetInternalCardCategory")
	@ResponseWrapper(localName = "getInternalCardCategoryResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetInternalCardCategoryResponse")
	public InternalCardsVO getInternalCardCategory(@WebParam(name = "categoryId", targetNamespace = "") Long categoryId);

	/**
	 * 
	 * @param startPeriod
	 * @param finishPeriod
	 * @return returns java.util.List<ru.vallera.wsclient.cards.internal.CardVO>
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getChangedClientsByPeriod", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetChangedClientsByPeriod")
	@ResponseWrapper(localName = "getChangedClientsByPeriodResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetChangedClientsByPeriodResponse")
	public List<CardVO> getChangedClientsByPeriod(
			@WebParam(name = "startPeriod", targetNamespace = "") XMLGregorianCalendar startPeriod,
			@WebParam(name = "finishPeriod", targetNamespace = "") XMLGregorianCalendar finishPeriod) throws RecalcException_Exception;

	/**
	 * 
	 * @param purchaseUid
	 * @param chargeSum
	 * @param accountTypeCode
	 * @param cardNumber
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@RequestWrapper(localName = "returnPaymentToBonusAccount", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "ReturnPaymentToBonusAccount")
	@ResponseWrapper(localName = "returnPaymentToBonusAccountResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "ReturnPaymentToBonusAccountResponse")
	public void returnPaymentToBonusAccount(@WebParam(name = "accountTypeCode", targetNamespace = "") Long accountTypeCode,
			@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber,
			@WebParam(name = "chargeSum", targetNamespace = "") Double chargeSum,
			@WebParam(name = "purchaseUid", targetNamespace = "") PurchaseUid purchaseUid) throws RecalcException_Exception;

	/**
	 * 
	 * @param cardNumber
	 * @return returns java.util.List<ru.vallera.wsclient.cards.internal.CreditAccountVO>
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getActiveCreditAccounts", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetActiveCreditAccounts")
	@ResponseWrapper(localName = "getActiveCreditAccountsResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetActiveCreditAccountsResponse")
	public List<CreditAccountVO> getActiveCreditAccounts(@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber) throws RecalcException_Exception;

	/**
	 * 
	 * @param cardNumber
	 * @return returns java.util.List<ru.vallera.wsclient.cards.internal.BonusAccountsBalanceVO>
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getBonusAccountBalances", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetBonusAccountBalances")
	@ResponseWrapper(localName = "getBonusAccountBalancesResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetBonusAccountBalancesResponse")
	public List<BonusAccountsBalanceVO> getBonusAccountBalances(@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber) throws RecalcException_Exception;

	/**
	 * 
	 * @param cardNumber
	 * @return returns java.lang.Long
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getCardAccumulationBalance", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetCardAccumulationBalance")
	@ResponseWrapper(localName = "getCardAccumulationBalanceResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetCardAccumulationBalanceResponse")
	public Long getCardAccumulationBalance(@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber);

	/**
	 * 
	 * @param accountTypeCode
	 * @param writeOffSum
	 * @param cardNumber
	 * @return returns boolean
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "blokingAmmountFromBonusAccount", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "BlokingAmmountFromBonusAccount")
	@ResponseWrapper(localName = "blokingAmmountFromBonusAccountResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "BlokingAmmountFromBonusAccountResponse")
	public boolean blokingAmmountFromBonusAccount(@WebParam(name = "accountTypeCode", targetNamespace = "") Long accountTypeCode,
			@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber,
			@WebParam(name = "writeOffSum", targetNamespace = "") Double writeOffSum) throws RecalcException_Exception;

	/**
	 * 
	 * @param accountTypeCode
	 * @param writeOffSum
	 * @param cardNumber
	 * @return returns boolean
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "unlockingAmmountFromBonusAccount", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "UnlockingAmmountFromBonusAccount")
	@ResponseWrapper(localName = "unlockingAmmountFromBonusAccountResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "UnlockingAmmountFromBonusAccountResponse")
	public boolean unlockingAmmountFromBonusAccount(@WebParam(name = "accountTypeCode", targetNamespace = "") Long accountTypeCode,
			@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber,
			@WebParam(name = "writeOffSum", targetNamespace = "") Double writeOffSum) throws RecalcException_Exception;

	/**
	 * 
	 * @param cardNumber
	 * @return returns ru.vallera.wsclient.cards.internal.InternalCardInformationVO
	 * @throws CardsException_Exception
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getCardInformationByNumber", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetCardInformationByNumber")
	@ResponseWrapper(localName = "getCardInformationByNumberResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetCardInformationByNumberResponse")
	public InternalCardInformationVO getCardInformationByNumber(
			@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber) throws CardsException_Exception, RecalcException_Exception;

	/**
	 * 
	 * @param cardNumber
	 * @return returns java.util.List<ru.vallera.wsclient.cards.internal.BonusAccountVO>
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getActiveBonusAccounts", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetActiveBonusAccounts")
	@ResponseWrapper(localName = "getActiveBonusAccountsResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetActiveBonusAccountsResponse")
	public List<BonusAccountVO> getActiveBonusAccounts(@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber) throws RecalcException_Exception;

	/**
	 * 
	 * @param accountTypeCode
	 * @param writeOffSum
	 * @param purchaseUid
	 * @param cardNumber
	 * @return returns boolean
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "writeOffBlockedFromBonusAccount", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "WriteOffBlockedFromBonusAccount")
	@ResponseWrapper(localName = "writeOffBlockedFromBonusAccountResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "WriteOffBlockedFromBonusAccountResponse")
	public boolean writeOffBlockedFromBonusAccount(@WebParam(name = "accountTypeCode", targetNamespace = "") Long accountTypeCode,
			@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber,
			@WebParam(name = "writeOffSum", targetNamespace = "") Double writeOffSum,
			@WebParam(name = "purchaseUid", targetNamespace = "") PurchaseUid purchaseUid) throws RecalcException_Exception;

	/**
	 * 
	 * @param purchaseUid
	 * @param chargeSum
	 * @param accountId
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@RequestWrapper(localName = "stornoCreditAccount", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "StornoCreditAccount")
	@ResponseWrapper(localName = "stornoCreditAccountResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "StornoCreditAccountResponse")
	public void stornoCreditAccount(@WebParam(name = "accountId", targetNamespace = "") Long accountId,
			@WebParam(name = "chargeSum", targetNamespace = "") Long chargeSum,
			@WebParam(name = "purchaseUid", targetNamespace = "") PurchaseUid purchaseUid) throws RecalcException_Exception;

	/**
	 * 
	 * @param oldCard
	 * @param newCard
	 * @param replaceDate
	 * @return returns ru.vallera.wsclient.cards.internal.CardVO
	 * @throws Exception_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "changeInternalCard", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "ChangeInternalCard")
	@ResponseWrapper(localName = "changeInternalCardResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "ChangeInternalCardResponse")
	public CardVO changeInternalCard(@WebParam(name = "oldCard", targetNamespace = "") String oldCard,
			@WebParam(name = "newCard", targetNamespace = "") String newCard,
			@WebParam(name = "activationDate", targetNamespace = "") XMLGregorianCalendar replaceDate) throws Exception_Exception;

	/**
	 * 
	 * @param timePeriod
	 * @param cardNumber
	 * @return returns java.util.List<ru.vallera.wsclient.cards.internal.OperationVO>
	 * @throws Exception_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getAccumulationHistoryByCard", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetAccumulationHistoryByCard")
	@ResponseWrapper(localName = "getAccumulationHistoryByCardResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetAccumulationHistoryByCardResponse")
	public List<OperationVO> getAccumulationHistoryByCard(@WebParam(name = "timePeriod", targetNamespace = "") TimestampPeriod timePeriod,
			@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber) throws Exception_Exception;

	/**
	 * 
	 * @param cardNumber
	 * @param purchaseUid
	 * @return returns ru.vallera.wsclient.cards.internal.InternalCardLowInformationVO
	 * @throws CardsException_Exception
	 * @throws RecalcException_Exception
	 */
	@WebMethod
	@WebResult(targetNamespace = "")
	@RequestWrapper(localName = "getLowCardInformationByNumber", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetLowCardInformationByNumber")
	@ResponseWrapper(localName = "getLowCardInformationByNumberResponse", targetNamespace = "http://services.internalcards.cards.vallera.ru/", className = "GetLowCardInformationByNumberResponse")
	public InternalCardLowInformationVO getLowCardInformationByNumber(@WebParam(name = "cardNumber", targetNamespace = "") String cardNumber,
			@WebParam(name = "purchaseUid", targetNamespace = "") PurchaseUid purchaseUid) throws CardsException_Exception, RecalcException_Exception;

}
