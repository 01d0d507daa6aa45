/*
 * Supplies JAXB with the XML bindings for a cards web service client. It creates empty instances
 * of the request, response, fault and value types in this package, and it maps each top-level
 * element of the service namespace to the Java class that holds its content. The static QName
 * constants name those elements. Each annotated wrapper method pairs one constant with one class
 * and builds a JAXBElement around a caller's value, which lets a payload object be marshalled
 * under its element name or recognised during unmarshalling. The only fields are static final
 * QNames, so an instance carries no state of its own.
 */
package ru.vallera.wsclient.cards.internal;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
	private final static QName _GetAccumulationHistoryByCardResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getAccumulationHistoryByCardResponse");
	/**
	 * Element name for the CardsException fault. It is wrapped by
	 * createCardsException(CardsException), so a fault body with this root name maps to the
	 * CardsException class.
	 */
	private final static QName _CardsException_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"CardsException");
	/**
	 * Request element for getAccumulationHistoryByCard. Its reply uses the separate response
	 * constant declared above, so each operation has its own pair of element names.
	 */
	private final static QName _GetAccumulationHistoryByCard_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getAccumulationHistoryByCard");
	/**
	 * Reply element of the stornoCreditAccount operation, paired with the request constant
	 * declared further down.
	 */
	private final static QName _StornoCreditAccountResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"stornoCreditAccountResponse");
	/**
	 * Request element of getInternalCardCategory. The matching reply name, with the Response
	 * suffix, is declared later among these fields.
	 */
	private final static QName _GetInternalCardCategory_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getInternalCardCategory");
	/**
	 * Reply element of writeOffFromCreditAccount.
	 */
	private final static QName _WriteOffFromCreditAccountResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"writeOffFromCreditAccountResponse");
	/**
	 * Request element of getBonusAccountHistory. The by-period variant of this operation has its
	 * own element names further down.
	 */
	private final static QName _GetBonusAccountHistory_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getBonusAccountHistory");
	private final static QName _WriteOffFromBonusAccountResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"writeOffFromBonusAccountResponse");
	/**
	 * Request element of writeOffFromCreditAccount. Its local part differs from the reply constant
	 * only by the Response suffix.
	 */
	private final static QName _WriteOffFromCreditAccount_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"writeOffFromCreditAccount");
	private final static QName _ReturnPaymentToBonusAccount_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"returnPaymentToBonusAccount");
	/**
	 * Fault element named RecalcException. It is paired with the RecalcException class in
	 * createRecalcException(RecalcException).
	 */
	private final static QName _RecalcException_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"RecalcException");
	/**
	 * Fault element named InternalCardException, wrapped by
	 * createInternalCardException(InternalCardException).
	 */
	private final static QName _InternalCardException_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"InternalCardException");
	/**
	 * Request element of isPassportValid, wrapped by createIsPassportValid(IsPassportValid).
	 */
	private final static QName _IsPassportValid_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"isPassportValid");
	private final static QName _GetActiveBonusAccounts_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getActiveBonusAccounts");
	private final static QName _GetCardInformationByNumberResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getCardInformationByNumberResponse");
	private final static QName _GetChangedClientsByPeriodResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getChangedClientsByPeriodResponse");
	private final static QName _GetCardAccumulationBalance_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getCardAccumulationBalance");
	/**
	 * Request element of getLowCardInformationByNumber. It is a separate element from
	 * getCardInformationByNumber and maps to its own class.
	 */
	private final static QName _GetLowCardInformationByNumber_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getLowCardInformationByNumber");
	/**
	 * Reply element of writeOffBlockedFromBonusAccount.
	 */
	private final static QName _WriteOffBlockedFromBonusAccountResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"writeOffBlockedFromBonusAccountResponse");
	private final static QName _GetCardInformationByNumber_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getCardInformationByNumber");
	private final static QName _GetBonusAccountBalances_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getBonusAccountBalances");
	private final static QName _WriteOffFromBonusAccount_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"writeOffFromBonusAccount");
	private final static QName _GetBonusAccountBalancesResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getBonusAccountBalancesResponse");
	private final static QName _ChangeInternalCardResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"changeInternalCardResponse");
	private final static QName _GetActiveBonusAccountsResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getActiveBonusAccountsResponse");
	/**
	 * Request element of getBonusAccountHistoryByPeriod, mapped to GetBonusAccountHistoryByPeriod.
	 */
	private final static QName _GetBonusAccountHistoryByPeriod_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getBonusAccountHistoryByPeriod");
	/**
	 * Request element of stornoCreditAccount.
	 */
	private final static QName _StornoCreditAccount_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"stornoCreditAccount");
	private final static QName _WriteOffBlockedFromBonusAccount_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"writeOffBlockedFromBonusAccount");
	private final static QName _GetBonusAccountHistoryByPeriodResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getBonusAccountHistoryByPeriodResponse");
	private final static QName _IsPassportValidResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"isPassportValidResponse");
	private final static QName _GetInternalCardCategoryResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getInternalCardCategoryResponse");
	/**
	 * Request element of unlockingAmmountFromBonusAccount. The local part is spelled exactly as
	 * the XML name, and the class and method names use the same spelling, so a rename must change
	 * all three together.
	 */
	private final static QName _UnlockingAmmountFromBonusAccount_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"unlockingAmmountFromBonusAccount");
	private final static QName _ReturnPaymentToBonusAccountResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"returnPaymentToBonusAccountResponse");
	private final static QName _GetListRequiredFields_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getListRequiredFields");
	/**
	 * Request element of blokingAmmountFromBonusAccount. As with the unlocking constant, the
	 * element name, the class name and the annotation name must keep the same spelling to stay in
	 * step.
	 */
	private final static QName _BlokingAmmountFromBonusAccount_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"blokingAmmountFromBonusAccount");
	private final static QName _GetLowCardInformationByNumberResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getLowCardInformationByNumberResponse");
	/**
	 * Fault element whose local part is Exception. It is wrapped by createException(Exception), so
	 * it resolves to whichever type the simple name Exception denotes in this file.
	 */
	private final static QName _Exception_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/", "Exception");
	/**
	 * Request element of getChangedClientsByPeriod.
	 */
	private final static QName _GetChangedClientsByPeriod_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getChangedClientsByPeriod");
	private final static QName _BlokingAmmountFromBonusAccountResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"blokingAmmountFromBonusAccountResponse");
	private final static QName _ChangeInternalCard_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"changeInternalCard");
	private final static QName _GetBonusAccountHistoryResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getBonusAccountHistoryResponse");
	private final static QName _GetListRequiredFieldsResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getListRequiredFieldsResponse");
	/**
	 * Request element of getActiveCreditAccounts.
	 */
	private final static QName _GetActiveCreditAccounts_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getActiveCreditAccounts");
	private final static QName _GetCardAccumulationBalanceResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getCardAccumulationBalanceResponse");
	private final static QName _UnlockingAmmountFromBonusAccountResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"unlockingAmmountFromBonusAccountResponse");
	/**
	 * Reply element of getActiveCreditAccounts. It is the last element name, and
	 * createGetActiveCreditAccountsResponse(GetActiveCreditAccountsResponse) at the end of the
	 * class uses it.
	 */
	private final static QName _GetActiveCreditAccountsResponse_QNAME = new QName(
			"http://services.internalcards.cards.vallera.ru/",
			"getActiveCreditAccountsResponse");

	/**
	 * Each no-argument factory method returns a fresh, empty instance for the caller to fill in.
	 * JAXB may also use these methods to instantiate classes while unmarshalling. No instance is
	 * cached or shared, so two calls return two independent objects.
	 */
	public ReturnPaymentToBonusAccount createReturnPaymentToBonusAccount() {
		return new ReturnPaymentToBonusAccount();
	}

	public GetInternalCardCategoryResponse createGetInternalCardCategoryResponse() {
		return new GetInternalCardCategoryResponse();
	}

	public GetActiveBonusAccountsResponse createGetActiveBonusAccountsResponse() {
		return new GetActiveBonusAccountsResponse();
	}

	public GetAccumulationHistoryByCardResponse createGetAccumulationHistoryByCardResponse() {
		return new GetAccumulationHistoryByCardResponse();
	}

	public GetChangedClientsByPeriodResponse createGetChangedClientsByPeriodResponse() {
		return new GetChangedClientsByPeriodResponse();
	}

	public WriteOffFromCreditAccountResponse createWriteOffFromCreditAccountResponse() {
		return new WriteOffFromCreditAccountResponse();
	}

	public DisplayColor createDisplayColor() {
		return new DisplayColor();
	}

	public StornoCreditAccountResponse createStornoCreditAccountResponse() {
		return new StornoCreditAccountResponse();
	}

	/**
	 * PurchaseUid, like DisplayColor, has only this no-argument factory and no element wrapper
	 * here.
	 */
	public PurchaseUid createPurchaseUid() {
		return new PurchaseUid();
	}

	/**
	 * This overload returns an empty InternalCardException. The overload with one parameter
	 * further down wraps an existing instance in its fault element instead.
	 */
	public InternalCardException createInternalCardException() {
		return new InternalCardException();
	}

	public BonusAccountVO createBonusAccountVO() {
		return new BonusAccountVO();
	}

	public RecalcException createRecalcException() {
		return new RecalcException();
	}

	public WriteOffBlockedFromBonusAccountResponse createWriteOffBlockedFromBonusAccountResponse() {
		return new WriteOffBlockedFromBonusAccountResponse();
	}

	/**
	 * Passport and PassportVO are separate classes, each with its own factory method. Neither has
	 * an element declaration here.
	 */
	public Passport createPassport() {
		return new Passport();
	}

	public ChangeInternalCardResponse createChangeInternalCardResponse() {
		return new ChangeInternalCardResponse();
	}

	public GetActiveCreditAccountsResponse createGetActiveCreditAccountsResponse() {
		return new GetActiveCreditAccountsResponse();
	}

	public GetInternalCardCategory createGetInternalCardCategory() {
		return new GetInternalCardCategory();
	}

	public CardVO createCardVO() {
		return new CardVO();
	}

	public BonusAccountTransVO createBonusAccountTransVO() {
		return new BonusAccountTransVO();
	}

	public UnlockingAmmountFromBonusAccountResponse createUnlockingAmmountFromBonusAccountResponse() {
		return new UnlockingAmmountFromBonusAccountResponse();
	}

	public InternalCardsVO createInternalCardsVO() {
		return new InternalCardsVO();
	}

	public CardsException createCardsException() {
		return new CardsException();
	}

	/**
	 * TimestampPeriod gets only an instance factory. No top-level element in this namespace is
	 * declared for it here.
	 */
	public TimestampPeriod createTimestampPeriod() {
		return new TimestampPeriod();
	}

	public GetListRequiredFields createGetListRequiredFields() {
		return new GetListRequiredFields();
	}

	public GetBonusAccountHistoryResponse createGetBonusAccountHistoryResponse() {
		return new GetBonusAccountHistoryResponse();
	}

	public CardTypeVO createCardTypeVO() {
		return new CardTypeVO();
	}

	public GetCardAccumulationBalanceResponse createGetCardAccumulationBalanceResponse() {
		return new GetCardAccumulationBalanceResponse();
	}

	public IsPassportValidResponse createIsPassportValidResponse() {
		return new IsPassportValidResponse();
	}

	public WriteOffFromBonusAccountResponse createWriteOffFromBonusAccountResponse() {
		return new WriteOffFromBonusAccountResponse();
	}

	public GetCardInformationByNumberResponse createGetCardInformationByNumberResponse() {
		return new GetCardInformationByNumberResponse();
	}

	public InternalCardInformationVO createInternalCardInformationVO() {
		return new InternalCardInformationVO();
	}

	public GetLowCardInformationByNumber createGetLowCardInformationByNumber() {
		return new GetLowCardInformationByNumber();
	}

	public CreditAccountVO createCreditAccountVO() {
		return new CreditAccountVO();
	}

	/**
	 * No import names Exception, so under Java's name resolution a type named Exception in this
	 * package takes precedence over java.lang.Exception. This method, and the fault wrapper that
	 * uses the Exception element name, refer to whichever type that resolves to.
	 */
	public Exception createException() {
		return new Exception();
	}

	public GetActiveCreditAccounts createGetActiveCreditAccounts() {
		return new GetActiveCreditAccounts();
	}

	public StornoCreditAccount createStornoCreditAccount() {
		return new StornoCreditAccount();
	}

	public UnlockingAmmountFromBonusAccount createUnlockingAmmountFromBonusAccount() {
		return new UnlockingAmmountFromBonusAccount();
	}

	public OperationVO createOperationVO() {
		return new OperationVO();
	}

	public GetLowCardInformationByNumberResponse createGetLowCardInformationByNumberResponse() {
		return new GetLowCardInformationByNumberResponse();
	}

	public WriteOffBlockedFromBonusAccount createWriteOffBlockedFromBonusAccount() {
		return new WriteOffBlockedFromBonusAccount();
	}

	public GetBonusAccountHistoryByPeriod createGetBonusAccountHistoryByPeriod() {
		return new GetBonusAccountHistoryByPeriod();
	}

	public BlokingAmmountFromBonusAccount createBlokingAmmountFromBonusAccount() {
		return new BlokingAmmountFromBonusAccount();
	}

	/**
	 * ClientAddress has a plain factory and no element wrapper in this class.
	 */
	public ClientAddress createClientAddress() {
		return new ClientAddress();
	}

	public GetActiveBonusAccounts createGetActiveBonusAccounts() {
		return new GetActiveBonusAccounts();
	}

	public GetAccumulationHistoryByCard createGetAccumulationHistoryByCard() {
		return new GetAccumulationHistoryByCard();
	}

	/**
	 * SendBy is created empty here and has no element declaration in this factory.
	 */
	public SendBy createSendBy() {
		return new SendBy();
	}

	public GetBonusAccountBalances createGetBonusAccountBalances() {
		return new GetBonusAccountBalances();
	}

	public GetCardInformationByNumber createGetCardInformationByNumber() {
		return new GetCardInformationByNumber();
	}

	public GetListRequiredFieldsResponse createGetListRequiredFieldsResponse() {
		return new GetListRequiredFieldsResponse();
	}

	public BonusAccountsBalanceVO createBonusAccountsBalanceVO() {
		return new BonusAccountsBalanceVO();
	}

	public ChangeInternalCard createChangeInternalCard() {
		return new ChangeInternalCard();
	}

	public ReturnPaymentToBonusAccountResponse createReturnPaymentToBonusAccountResponse() {
		return new ReturnPaymentToBonusAccountResponse();
	}

	public GetBonusAccountBalancesResponse createGetBonusAccountBalancesResponse() {
		return new GetBonusAccountBalancesResponse();
	}

	public PassportVO createPassportVO() {
		return new PassportVO();
	}

	public IsPassportValid createIsPassportValid() {
		return new IsPassportValid();
	}

	public GetChangedClientsByPeriod createGetChangedClientsByPeriod() {
		return new GetChangedClientsByPeriod();
	}

	public GetCardAccumulationBalance createGetCardAccumulationBalance() {
		return new GetCardAccumulationBalance();
	}

	public WriteOffFromBonusAccount createWriteOffFromBonusAccount() {
		return new WriteOffFromBonusAccount();
	}

	public WriteOffFromCreditAccount createWriteOffFromCreditAccount() {
		return new WriteOffFromCreditAccount();
	}

	public ClientVO createClientVO() {
		return new ClientVO();
	}

	public BonusAccountTypeVO createBonusAccountTypeVO() {
		return new BonusAccountTypeVO();
	}

	public InternalCardLowInformationVO createInternalCardLowInformationVO() {
		return new InternalCardLowInformationVO();
	}

	public BlokingAmmountFromBonusAccountResponse createBlokingAmmountFromBonusAccountResponse() {
		return new BlokingAmmountFromBonusAccountResponse();
	}

	public GetBonusAccountHistoryByPeriodResponse createGetBonusAccountHistoryByPeriodResponse() {
		return new GetBonusAccountHistoryByPeriodResponse();
	}

	public GetBonusAccountHistory createGetBonusAccountHistory() {
		return new GetBonusAccountHistory();
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getAccumulationHistoryByCardResponse")
	public JAXBElement<GetAccumulationHistoryByCardResponse> createGetAccumulationHistoryByCardResponse(
			GetAccumulationHistoryByCardResponse value) {
		// The JAXBElement arguments are, in order, the element name, the declared type, the scope
		// and the value. Every wrapper in this class passes null as the scope, which JAXBElement
		// treats as a global element declaration rather than one local to an enclosing class. A
		// null value is accepted, and the resulting element reports isNil() as true.
		return new JAXBElement<GetAccumulationHistoryByCardResponse>(
				_GetAccumulationHistoryByCardResponse_QNAME,
				GetAccumulationHistoryByCardResponse.class, null, value);
	}

	/**
	 * Wrapping a fault object in its named element lets it be marshalled as a standalone fault
	 * body, and lets an incoming CardsException element unmarshal into this class.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "CardsException")
	public JAXBElement<CardsException> createCardsException(CardsException value) {
		// The constant passed here must be the CardsException name. Passing another constant would
		// make the wrapper's name disagree with the element declared in the annotation.
		return new JAXBElement<CardsException>(_CardsException_QNAME,
				CardsException.class, null, value);
	}

	/**
	 * This method wraps a request payload. A caller fills a GetAccumulationHistoryByCard from the
	 * no-argument factory, then passes it here to obtain the root element that gets marshalled.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getAccumulationHistoryByCard")
	public JAXBElement<GetAccumulationHistoryByCard> createGetAccumulationHistoryByCard(
			GetAccumulationHistoryByCard value) {
		return new JAXBElement<GetAccumulationHistoryByCard>(
				_GetAccumulationHistoryByCard_QNAME,
				GetAccumulationHistoryByCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "stornoCreditAccountResponse")
	public JAXBElement<StornoCreditAccountResponse> createStornoCreditAccountResponse(
			StornoCreditAccountResponse value) {
		return new JAXBElement<StornoCreditAccountResponse>(
				_StornoCreditAccountResponse_QNAME,
				StornoCreditAccountResponse.class, null, value);
	}

	/**
	 * This wrapper follows the same pattern as the others: the annotation name, the QName constant
	 * and the class all refer to getInternalCardCategory. Changing one of them without the others
	 * breaks the mapping between the element and the type.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getInternalCardCategory")
	public JAXBElement<GetInternalCardCategory> createGetInternalCardCategory(
			GetInternalCardCategory value) {
		return new JAXBElement<GetInternalCardCategory>(
				_GetInternalCardCategory_QNAME, GetInternalCardCategory.class,
				null, value);
	}

	/**
	 * This wrapper is the reply counterpart of
	 * createWriteOffFromCreditAccount(WriteOffFromCreditAccount) below. When unmarshalling a
	 * reply, the element name selects this declaration, and getValue() on the resulting
	 * JAXBElement returns the WriteOffFromCreditAccountResponse.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "writeOffFromCreditAccountResponse")
	public JAXBElement<WriteOffFromCreditAccountResponse> createWriteOffFromCreditAccountResponse(
			WriteOffFromCreditAccountResponse value) {
		return new JAXBElement<WriteOffFromCreditAccountResponse>(
				_WriteOffFromCreditAccountResponse_QNAME,
				WriteOffFromCreditAccountResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getBonusAccountHistory")
	public JAXBElement<GetBonusAccountHistory> createGetBonusAccountHistory(
			GetBonusAccountHistory value) {
		return new JAXBElement<GetBonusAccountHistory>(
				_GetBonusAccountHistory_QNAME, GetBonusAccountHistory.class,
				null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "writeOffFromBonusAccountResponse")
	public JAXBElement<WriteOffFromBonusAccountResponse> createWriteOffFromBonusAccountResponse(
			WriteOffFromBonusAccountResponse value) {
		return new JAXBElement<WriteOffFromBonusAccountResponse>(
				_WriteOffFromBonusAccountResponse_QNAME,
				WriteOffFromBonusAccountResponse.class, null, value);
	}

	/**
	 * This method wraps the write-off request for a credit account. The element name comes from
	 * the writeOffFromCreditAccount constant, and the declared type is the request class rather
	 * than its Response class.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "writeOffFromCreditAccount")
	public JAXBElement<WriteOffFromCreditAccount> createWriteOffFromCreditAccount(
			WriteOffFromCreditAccount value) {
		return new JAXBElement<WriteOffFromCreditAccount>(
				_WriteOffFromCreditAccount_QNAME,
				WriteOffFromCreditAccount.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "returnPaymentToBonusAccount")
	public JAXBElement<ReturnPaymentToBonusAccount> createReturnPaymentToBonusAccount(
			ReturnPaymentToBonusAccount value) {
		return new JAXBElement<ReturnPaymentToBonusAccount>(
				_ReturnPaymentToBonusAccount_QNAME,
				ReturnPaymentToBonusAccount.class, null, value);
	}

	/**
	 * This method wraps RecalcException in its fault element. The class serves both as the return
	 * type of the no-argument factory and as the declared type here.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "RecalcException")
	public JAXBElement<RecalcException> createRecalcException(
			RecalcException value) {
		return new JAXBElement<RecalcException>(_RecalcException_QNAME,
				RecalcException.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "InternalCardException")
	public JAXBElement<InternalCardException> createInternalCardException(
			InternalCardException value) {
		return new JAXBElement<InternalCardException>(
				_InternalCardException_QNAME, InternalCardException.class,
				null, value);
	}

	/**
	 * For example, createIsPassportValid(p) with a filled IsPassportValid p yields an
	 * isPassportValid element in the service namespace. The isPassportValidResponse element
	 * declared further down carries the reply.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "isPassportValid")
	public JAXBElement<IsPassportValid> createIsPassportValid(
			IsPassportValid value) {
		return new JAXBElement<IsPassportValid>(_IsPassportValid_QNAME,
				IsPassportValid.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getActiveBonusAccounts")
	public JAXBElement<GetActiveBonusAccounts> createGetActiveBonusAccounts(
			GetActiveBonusAccounts value) {
		return new JAXBElement<GetActiveBonusAccounts>(
				_GetActiveBonusAccounts_QNAME, GetActiveBonusAccounts.class,
				null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getCardInformationByNumberResponse")
	public JAXBElement<GetCardInformationByNumberResponse> createGetCardInformationByNumberResponse(
			GetCardInformationByNumberResponse value) {
		return new JAXBElement<GetCardInformationByNumberResponse>(
				_GetCardInformationByNumberResponse_QNAME,
				GetCardInformationByNumberResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getChangedClientsByPeriodResponse")
	public JAXBElement<GetChangedClientsByPeriodResponse> createGetChangedClientsByPeriodResponse(
			GetChangedClientsByPeriodResponse value) {
		return new JAXBElement<GetChangedClientsByPeriodResponse>(
				_GetChangedClientsByPeriodResponse_QNAME,
				GetChangedClientsByPeriodResponse.class, null, value);
	}

	/**
	 * This method wraps the accumulation balance request. The reply is declared separately under
	 * getCardAccumulationBalanceResponse, so request and reply never share an element name.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getCardAccumulationBalance")
	public JAXBElement<GetCardAccumulationBalance> createGetCardAccumulationBalance(
			GetCardAccumulationBalance value) {
		return new JAXBElement<GetCardAccumulationBalance>(
				_GetCardAccumulationBalance_QNAME,
				GetCardAccumulationBalance.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getLowCardInformationByNumber")
	public JAXBElement<GetLowCardInformationByNumber> createGetLowCardInformationByNumber(
			GetLowCardInformationByNumber value) {
		return new JAXBElement<GetLowCardInformationByNumber>(
				_GetLowCardInformationByNumber_QNAME,
				GetLowCardInformationByNumber.class, null, value);
	}

	/**
	 * This method wraps the reply to writeOffBlockedFromBonusAccount. That reply is a distinct
	 * element from the one for the plain writeOffFromBonusAccount operation, and each maps to its
	 * own class.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "writeOffBlockedFromBonusAccountResponse")
	public JAXBElement<WriteOffBlockedFromBonusAccountResponse> createWriteOffBlockedFromBonusAccountResponse(
			WriteOffBlockedFromBonusAccountResponse value) {
		return new JAXBElement<WriteOffBlockedFromBonusAccountResponse>(
				_WriteOffBlockedFromBonusAccountResponse_QNAME,
				WriteOffBlockedFromBonusAccountResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getCardInformationByNumber")
	public JAXBElement<GetCardInformationByNumber> createGetCardInformationByNumber(
			GetCardInformationByNumber value) {
		return new JAXBElement<GetCardInformationByNumber>(
				_GetCardInformationByNumber_QNAME,
				GetCardInformationByNumber.class, null, value);
	}

	/**
	 * This method wraps the bonus account balances request, pairing the getBonusAccountBalances
	 * name with the GetBonusAccountBalances class.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getBonusAccountBalances")
	public JAXBElement<GetBonusAccountBalances> createGetBonusAccountBalances(
			GetBonusAccountBalances value) {
		return new JAXBElement<GetBonusAccountBalances>(
				_GetBonusAccountBalances_QNAME, GetBonusAccountBalances.class,
				null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "writeOffFromBonusAccount")
	public JAXBElement<WriteOffFromBonusAccount> createWriteOffFromBonusAccount(
			WriteOffFromBonusAccount value) {
		return new JAXBElement<WriteOffFromBonusAccount>(
				_WriteOffFromBonusAccount_QNAME, WriteOffFromBonusAccount.class,
				null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getBonusAccountBalancesResponse")
	public JAXBElement<GetBonusAccountBalancesResponse> createGetBonusAccountBalancesResponse(
			GetBonusAccountBalancesResponse value) {
		return new JAXBElement<GetBonusAccountBalancesResponse>(
				_GetBonusAccountBalancesResponse_QNAME,
				GetBonusAccountBalancesResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "changeInternalCardResponse")
	public JAXBElement<ChangeInternalCardResponse> createChangeInternalCardResponse(
			ChangeInternalCardResponse value) {
		return new JAXBElement<ChangeInternalCardResponse>(
				_ChangeInternalCardResponse_QNAME,
				ChangeInternalCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getActiveBonusAccountsResponse")
	public JAXBElement<GetActiveBonusAccountsResponse> createGetActiveBonusAccountsResponse(
			GetActiveBonusAccountsResponse value) {
		return new JAXBElement<GetActiveBonusAccountsResponse>(
				_GetActiveBonusAccountsResponse_QNAME,
				GetActiveBonusAccountsResponse.class, null, value);
	}

	/**
	 * This method wraps the by-period history request. It is declared apart from the plain
	 * getBonusAccountHistory element, so each maps to its own class and neither shadows the other.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getBonusAccountHistoryByPeriod")
	public JAXBElement<GetBonusAccountHistoryByPeriod> createGetBonusAccountHistoryByPeriod(
			GetBonusAccountHistoryByPeriod value) {
		return new JAXBElement<GetBonusAccountHistoryByPeriod>(
				_GetBonusAccountHistoryByPeriod_QNAME,
				GetBonusAccountHistoryByPeriod.class, null, value);
	}

	/**
	 * This method wraps the stornoCreditAccount request, pairing the element name declared above
	 * with the StornoCreditAccount class.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "stornoCreditAccount")
	public JAXBElement<StornoCreditAccount> createStornoCreditAccount(
			StornoCreditAccount value) {
		return new JAXBElement<StornoCreditAccount>(_StornoCreditAccount_QNAME,
				StornoCreditAccount.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "writeOffBlockedFromBonusAccount")
	public JAXBElement<WriteOffBlockedFromBonusAccount> createWriteOffBlockedFromBonusAccount(
			WriteOffBlockedFromBonusAccount value) {
		return new JAXBElement<WriteOffBlockedFromBonusAccount>(
				_WriteOffBlockedFromBonusAccount_QNAME,
				WriteOffBlockedFromBonusAccount.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getBonusAccountHistoryByPeriodResponse")
	public JAXBElement<GetBonusAccountHistoryByPeriodResponse> createGetBonusAccountHistoryByPeriodResponse(
			GetBonusAccountHistoryByPeriodResponse value) {
		return new JAXBElement<GetBonusAccountHistoryByPeriodResponse>(
				_GetBonusAccountHistoryByPeriodResponse_QNAME,
				GetBonusAccountHistoryByPeriodResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "isPassportValidResponse")
	public JAXBElement<IsPassportValidResponse> createIsPassportValidResponse(
			IsPassportValidResponse value) {
		return new JAXBElement<IsPassportValidResponse>(
				_IsPassportValidResponse_QNAME, IsPassportValidResponse.class,
				null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getInternalCardCategoryResponse")
	public JAXBElement<GetInternalCardCategoryResponse> createGetInternalCardCategoryResponse(
			GetInternalCardCategoryResponse value) {
		return new JAXBElement<GetInternalCardCategoryResponse>(
				_GetInternalCardCategoryResponse_QNAME,
				GetInternalCardCategoryResponse.class, null, value);
	}

	/**
	 * The annotation name, the QName local part and the class name all use the same spelling,
	 * which is what lets JAXB match this element during unmarshalling.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "unlockingAmmountFromBonusAccount")
	public JAXBElement<UnlockingAmmountFromBonusAccount> createUnlockingAmmountFromBonusAccount(
			UnlockingAmmountFromBonusAccount value) {
		return new JAXBElement<UnlockingAmmountFromBonusAccount>(
				_UnlockingAmmountFromBonusAccount_QNAME,
				UnlockingAmmountFromBonusAccount.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "returnPaymentToBonusAccountResponse")
	public JAXBElement<ReturnPaymentToBonusAccountResponse> createReturnPaymentToBonusAccountResponse(
			ReturnPaymentToBonusAccountResponse value) {
		return new JAXBElement<ReturnPaymentToBonusAccountResponse>(
				_ReturnPaymentToBonusAccountResponse_QNAME,
				ReturnPaymentToBonusAccountResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getListRequiredFields")
	public JAXBElement<GetListRequiredFields> createGetListRequiredFields(
			GetListRequiredFields value) {
		return new JAXBElement<GetListRequiredFields>(
				_GetListRequiredFields_QNAME, GetListRequiredFields.class,
				null, value);
	}

	/**
	 * Like the unlocking wrapper, this one needs the annotation name and the constant's local part
	 * to be identical strings. Here both are blokingAmmountFromBonusAccount.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "blokingAmmountFromBonusAccount")
	public JAXBElement<BlokingAmmountFromBonusAccount> createBlokingAmmountFromBonusAccount(
			BlokingAmmountFromBonusAccount value) {
		return new JAXBElement<BlokingAmmountFromBonusAccount>(
				_BlokingAmmountFromBonusAccount_QNAME,
				BlokingAmmountFromBonusAccount.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getLowCardInformationByNumberResponse")
	public JAXBElement<GetLowCardInformationByNumberResponse> createGetLowCardInformationByNumberResponse(
			GetLowCardInformationByNumberResponse value) {
		return new JAXBElement<GetLowCardInformationByNumberResponse>(
				_GetLowCardInformationByNumberResponse_QNAME,
				GetLowCardInformationByNumberResponse.class, null, value);
	}

	/**
	 * This method binds the Exception fault element to the type that the simple name Exception
	 * resolves to in this package.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "Exception")
	public JAXBElement<Exception> createException(Exception value) {
		// The declared type Exception.class is resolved by the same rule as the parameter type, so
		// the element's declared type and its value always refer to one class.
		return new JAXBElement<Exception>(_Exception_QNAME, Exception.class,
				null, value);
	}

	/**
	 * This method wraps the request for clients changed within a period. The reply uses the
	 * getChangedClientsByPeriodResponse element declared earlier in this class.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getChangedClientsByPeriod")
	public JAXBElement<GetChangedClientsByPeriod> createGetChangedClientsByPeriod(
			GetChangedClientsByPeriod value) {
		return new JAXBElement<GetChangedClientsByPeriod>(
				_GetChangedClientsByPeriod_QNAME,
				GetChangedClientsByPeriod.class, null, value);
	}

	/**
	 * This method wraps the reply to the blocking request. It is paired with the request wrapper
	 * createBlokingAmmountFromBonusAccount above.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "blokingAmmountFromBonusAccountResponse")
	public JAXBElement<BlokingAmmountFromBonusAccountResponse> createBlokingAmmountFromBonusAccountResponse(
			BlokingAmmountFromBonusAccountResponse value) {
		return new JAXBElement<BlokingAmmountFromBonusAccountResponse>(
				_BlokingAmmountFromBonusAccountResponse_QNAME,
				BlokingAmmountFromBonusAccountResponse.class, null, value);
	}

	/**
	 * This method wraps the changeInternalCard request. Its reply is wrapped by
	 * createChangeInternalCardResponse(ChangeInternalCardResponse) above.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "changeInternalCard")
	public JAXBElement<ChangeInternalCard> createChangeInternalCard(
			ChangeInternalCard value) {
		return new JAXBElement<ChangeInternalCard>(_ChangeInternalCard_QNAME,
				ChangeInternalCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getBonusAccountHistoryResponse")
	public JAXBElement<GetBonusAccountHistoryResponse> createGetBonusAccountHistoryResponse(
			GetBonusAccountHistoryResponse value) {
		return new JAXBElement<GetBonusAccountHistoryResponse>(
				_GetBonusAccountHistoryResponse_QNAME,
				GetBonusAccountHistoryResponse.class, null, value);
	}

	/**
	 * This method wraps the reply listing required fields, the counterpart of the
	 * getListRequiredFields request wrapper.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getListRequiredFieldsResponse")
	public JAXBElement<GetListRequiredFieldsResponse> createGetListRequiredFieldsResponse(
			GetListRequiredFieldsResponse value) {
		return new JAXBElement<GetListRequiredFieldsResponse>(
				_GetListRequiredFieldsResponse_QNAME,
				GetListRequiredFieldsResponse.class, null, value);
	}

	/**
	 * This method wraps the request for active credit accounts. A bonus account counterpart is
	 * declared separately under getActiveBonusAccounts.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getActiveCreditAccounts")
	public JAXBElement<GetActiveCreditAccounts> createGetActiveCreditAccounts(
			GetActiveCreditAccounts value) {
		return new JAXBElement<GetActiveCreditAccounts>(
				_GetActiveCreditAccounts_QNAME, GetActiveCreditAccounts.class,
				null, value);
	}

	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getCardAccumulationBalanceResponse")
	public JAXBElement<GetCardAccumulationBalanceResponse> createGetCardAccumulationBalanceResponse(
			GetCardAccumulationBalanceResponse value) {
		return new JAXBElement<GetCardAccumulationBalanceResponse>(
				_GetCardAccumulationBalanceResponse_QNAME,
				GetCardAccumulationBalanceResponse.class, null, value);
	}

	/**
	 * This method wraps the reply to the unlocking request. Its constant differs from the
	 * request's only by the Response suffix.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "unlockingAmmountFromBonusAccountResponse")
	public JAXBElement<UnlockingAmmountFromBonusAccountResponse> createUnlockingAmmountFromBonusAccountResponse(
			UnlockingAmmountFromBonusAccountResponse value) {
		return new JAXBElement<UnlockingAmmountFromBonusAccountResponse>(
				_UnlockingAmmountFromBonusAccountResponse_QNAME,
				UnlockingAmmountFromBonusAccountResponse.class, null, value);
	}

	/**
	 * This method wraps the reply of getActiveCreditAccounts. Unmarshalling that element yields a
	 * JAXBElement whose getValue() returns the GetActiveCreditAccountsResponse instance, or null
	 * when the element was nil.
	 */
	@XmlElementDecl(namespace = "http://services.internalcards.cards.vallera.ru/", name = "getActiveCreditAccountsResponse")
	public JAXBElement<GetActiveCreditAccountsResponse> createGetActiveCreditAccountsResponse(
			GetActiveCreditAccountsResponse value) {
		return new JAXBElement<GetActiveCreditAccountsResponse>(
				_GetActiveCreditAccountsResponse_QNAME,
				GetActiveCreditAccountsResponse.class, null, value);
	}

}
