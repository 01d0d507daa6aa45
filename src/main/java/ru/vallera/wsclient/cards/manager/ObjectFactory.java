/*
 * Declares for JAXB which XML element names in one service namespace map to which Java value
 * classes, so that a context built over this package can turn request objects into XML and read
 * replies back into objects. The no-argument create methods hand out fresh, empty value objects
 * for the caller to fill. The one-argument overloads wrap a filled value in a JAXBElement that
 * takes its element name from the static QName table. That table of immutable constants is built
 * once at class load and is the only state, so any number of factory instances behave the same.
 * Element names mostly come as request and Response pairs.
 */
package ru.vallera.wsclient.cards.manager;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB scans a class carrying this annotation for XmlElementDecl methods when a context is created
 * from the package or from this class. Without it, the element names declared below would not be
 * registered, and an unmarshaller meeting a root element such as blockCardResponse would have no
 * class to map it to.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every constant in this table uses the same namespace string and differs only in its local
     * part. QName equality compares the namespace and the local part exactly, case included, and
     * ignores the prefix. An incoming element therefore matches a declaration only when both parts
     * agree character for character. Changing a string here without changing the matching
     * XmlElementDecl leaves the wrapper writing a name the registry does not declare.
     */
    private static final QName _RemoveCardRange_QNAME = new QName("http://cards.vallera.ru/", "removeCardRange");
    /**
     * Local names ending in Response pair with a request name, here removeBonusType further down
     * the table. Each half has its own constant and its own wrapper method, and dropping either
     * one leaves that direction of the exchange without a declared element in this registry.
     */
    private static final QName _RemoveBonusTypeResponse_QNAME = new QName("http://cards.vallera.ru/", "removeBonusTypeResponse");
    private static final QName _CleanRejectedCards_QNAME = new QName("http://cards.vallera.ru/", "cleanRejectedCards");
    private static final QName _AddConditionChangeResponse_QNAME = new QName("http://cards.vallera.ru/", "addConditionChangeResponse");
    private static final QName _ChangePresentCardRangeStatus_QNAME = new QName("http://cards.vallera.ru/", "changePresentCardRangeStatus");
    private static final QName _StoreClientResponse_QNAME = new QName("http://cards.vallera.ru/", "storeClientResponse");
    private static final QName _RemoveConditionChange_QNAME = new QName("http://cards.vallera.ru/", "removeConditionChange");
    private static final QName _AddCardRangeResponse_QNAME = new QName("http://cards.vallera.ru/", "addCardRangeResponse");
    /**
     * storePresentCards pairs with storePresentCardsResponse lower down. A request constant
     * without its reply constant would still compile, but the reply element could then not be read
     * through this registry.
     */
    private static final QName _StorePresentCards_QNAME = new QName("http://cards.vallera.ru/", "storePresentCards");
    private static final QName _CreateNewCardResponse_QNAME = new QName("http://cards.vallera.ru/", "createNewCardResponse");
    /**
     * activatePresentCards and activatePresentCardsResponse sit far apart in the table. Order here
     * carries no meaning, since the wrappers refer to these constants by field name and JAXB
     * indexes the declarations by element name.
     */
    private static final QName _ActivatePresentCards_QNAME = new QName("http://cards.vallera.ru/", "activatePresentCards");
    private static final QName _FindCardsByClient_QNAME = new QName("http://cards.vallera.ru/", "findCardsByClient");
    private static final QName _RemoveConditionChangeResponse_QNAME = new QName("http://cards.vallera.ru/", "removeConditionChangeResponse");
    private static final QName _GetCardsNotLoadedToCash_QNAME = new QName("http://cards.vallera.ru/", "getCardsNotLoadedToCash");
    private static final QName _GetActionsByCardForPrint_QNAME = new QName("http://cards.vallera.ru/", "getActionsByCardForPrint");
    private static final QName _CleanRejectedCardsResponse_QNAME = new QName("http://cards.vallera.ru/", "cleanRejectedCardsResponse");
    private static final QName _GetPresentCardsStatistic_QNAME = new QName("http://cards.vallera.ru/", "getPresentCardsStatistic");
    private static final QName _GetActionsByCard_QNAME = new QName("http://cards.vallera.ru/", "getActionsByCard");
    private static final QName _StoreInternalCardsResponse_QNAME = new QName("http://cards.vallera.ru/", "storeInternalCardsResponse");
    private static final QName _CreateBonusTypeResponse_QNAME = new QName("http://cards.vallera.ru/", "createBonusTypeResponse");
    private static final QName _ChangePresentCardRangeStatusResponse_QNAME = new QName("http://cards.vallera.ru/", "changePresentCardRangeStatusResponse");
    /**
     * getCardsCounts keeps the plural Cards before Counts. Matching is exact, so an element
     * spelled getCardCounts would carry a name this registry does not recognise.
     */
    private static final QName _GetCardsCounts_QNAME = new QName("http://cards.vallera.ru/", "getCardsCounts");
    private static final QName _StoreBonusTypeResponse_QNAME = new QName("http://cards.vallera.ru/", "storeBonusTypeResponse");
    private static final QName _GetClientsByFilter_QNAME = new QName("http://cards.vallera.ru/", "getClientsByFilter");
    private static final QName _GetInternalCardsResponse_QNAME = new QName("http://cards.vallera.ru/", "getInternalCardsResponse");
    private static final QName _ChangeInternalCardResponse_QNAME = new QName("http://cards.vallera.ru/", "changeInternalCardResponse");
    private static final QName _GetConditionChanges_QNAME = new QName("http://cards.vallera.ru/", "getConditionChanges");
    private static final QName _SetExpirationDate_QNAME = new QName("http://cards.vallera.ru/", "setExpirationDate");
    private static final QName _GetBonusAccountsByCardResponse_QNAME = new QName("http://cards.vallera.ru/", "getBonusAccountsByCardResponse");
    private static final QName _GetCardsByFilter_QNAME = new QName("http://cards.vallera.ru/", "getCardsByFilter");
    private static final QName _AddClientAndSetToCardResponse_QNAME = new QName("http://cards.vallera.ru/", "addClientAndSetToCardResponse");
    private static final QName _BlockCard_QNAME = new QName("http://cards.vallera.ru/", "blockCard");
    private static final QName _SetExpirationDateResponse_QNAME = new QName("http://cards.vallera.ru/", "setExpirationDateResponse");
    private static final QName _GetRejectedCardsResponse_QNAME = new QName("http://cards.vallera.ru/", "getRejectedCardsResponse");
    private static final QName _GetBonusTypesByInternalCardResponse_QNAME = new QName("http://cards.vallera.ru/", "getBonusTypesByInternalCardResponse");
    private static final QName _CreateInternalCardsResponse_QNAME = new QName("http://cards.vallera.ru/", "createInternalCardsResponse");
    private static final QName _GetRejectedCards_QNAME = new QName("http://cards.vallera.ru/", "getRejectedCards");
    private static final QName _GetCardBonusHistory_QNAME = new QName("http://cards.vallera.ru/", "getCardBonusHistory");
    private static final QName _GetOperationsByCardForPrintResponse_QNAME = new QName("http://cards.vallera.ru/", "getOperationsByCardForPrintResponse");
    private static final QName _RemoveBonusType_QNAME = new QName("http://cards.vallera.ru/", "removeBonusType");
    private static final QName _RemoveSubCardFromMainCardResponse_QNAME = new QName("http://cards.vallera.ru/", "removeSubCardFromMainCardResponse");
    private static final QName _BlockCardResponse_QNAME = new QName("http://cards.vallera.ru/", "blockCardResponse");
    private static final QName _GetCardsByFilterResponse_QNAME = new QName("http://cards.vallera.ru/", "getCardsByFilterResponse");
    private static final QName _StoreBonusType_QNAME = new QName("http://cards.vallera.ru/", "storeBonusType");
    private static final QName _GetCardsByType_QNAME = new QName("http://cards.vallera.ru/", "getCardsByType");
    /**
     * getCountDeferredClients is a request name, and its reply element
     * getCountDeferredClientsResponse maps to its own class, so one Java type is not shared
     * between the two directions of this pair.
     */
    private static final QName _GetCountDeferredClients_QNAME = new QName("http://cards.vallera.ru/", "getCountDeferredClients");
    private static final QName _ChangeInternalCardCategoryResponse_QNAME = new QName("http://cards.vallera.ru/", "changeInternalCardCategoryResponse");
    private static final QName _GetCardBonusHistoryForPrintResponse_QNAME = new QName("http://cards.vallera.ru/", "getCardBonusHistoryForPrintResponse");
    private static final QName _GetCardStatus_QNAME = new QName("http://cards.vallera.ru/", "getCardStatus");
    private static final QName _ChangeInternalCard_QNAME = new QName("http://cards.vallera.ru/", "changeInternalCard");
    private static final QName _CreatePresentCardsResponse_QNAME = new QName("http://cards.vallera.ru/", "createPresentCardsResponse");
    private static final QName _SetPersonalLimitResponse_QNAME = new QName("http://cards.vallera.ru/", "setPersonalLimitResponse");
    private static final QName _GetBonusAccountsByCard_QNAME = new QName("http://cards.vallera.ru/", "getBonusAccountsByCard");
    private static final QName _GetCardBonusHistoryForPrint_QNAME = new QName("http://cards.vallera.ru/", "getCardBonusHistoryForPrint");
    private static final QName _FindCardsByClientResponse_QNAME = new QName("http://cards.vallera.ru/", "findCardsByClientResponse");
    private static final QName _CreateNewCard_QNAME = new QName("http://cards.vallera.ru/", "createNewCard");
    private static final QName _AddClientAndSetToCard_QNAME = new QName("http://cards.vallera.ru/", "addClientAndSetToCard");
    private static final QName _GetBonusTypesByInternalCard_QNAME = new QName("http://cards.vallera.ru/", "getBonusTypesByInternalCard");
    private static final QName _GetCardRanges_QNAME = new QName("http://cards.vallera.ru/", "getCardRanges");
    private static final QName _RemoveCardRangeResponse_QNAME = new QName("http://cards.vallera.ru/", "removeCardRangeResponse");
    private static final QName _GetCountDeferredClientsResponse_QNAME = new QName("http://cards.vallera.ru/", "getCountDeferredClientsResponse");
    private static final QName _GetActionsByCardForPrintResponse_QNAME = new QName("http://cards.vallera.ru/", "getActionsByCardForPrintResponse");
    private static final QName _GetCardRangesResponse_QNAME = new QName("http://cards.vallera.ru/", "getCardRangesResponse");
    private static final QName _GetCardCreditHistoryResponse_QNAME = new QName("http://cards.vallera.ru/", "getCardCreditHistoryResponse");
    private static final QName _AddCardRange_QNAME = new QName("http://cards.vallera.ru/", "addCardRange");
    private static final QName _GetCashesWithNotLoadedCards_QNAME = new QName("http://cards.vallera.ru/", "getCashesWithNotLoadedCards");
    /**
     * RecalcException starts with a capital letter, unlike the operation names. XML names are
     * case-sensitive, so an element spelled recalcException would match neither this constant nor
     * the declaration built on it.
     */
    private static final QName _RecalcException_QNAME = new QName("http://cards.vallera.ru/", "RecalcException");
    private static final QName _ResendFailedCards_QNAME = new QName("http://cards.vallera.ru/", "resendFailedCards");
    private static final QName _GetCardCreditHistoryForPrint_QNAME = new QName("http://cards.vallera.ru/", "getCardCreditHistoryForPrint");
    private static final QName _GetCardsNotLoadedToCashResponse_QNAME = new QName("http://cards.vallera.ru/", "getCardsNotLoadedToCashResponse");
    private static final QName _GetActionsByCardResponse_QNAME = new QName("http://cards.vallera.ru/", "getActionsByCardResponse");
    private static final QName _ChangePresentCard_QNAME = new QName("http://cards.vallera.ru/", "changePresentCard");
    private static final QName _AddConditionChange_QNAME = new QName("http://cards.vallera.ru/", "addConditionChange");
    private static final QName _GetCreditAccountByCard_QNAME = new QName("http://cards.vallera.ru/", "getCreditAccountByCard");
    private static final QName _GetCardsByTypeResponse_QNAME = new QName("http://cards.vallera.ru/", "getCardsByTypeResponse");
    private static final QName _RemoveBonusTypeFromInternalCard_QNAME = new QName("http://cards.vallera.ru/", "removeBonusTypeFromInternalCard");
    private static final QName _RemoveSubCardFromMainCard_QNAME = new QName("http://cards.vallera.ru/", "removeSubCardFromMainCard");
    /**
     * The local part is the bare word Exception in the service namespace. It is a different name
     * from CardsException and RecalcException, and the three are matched independently.
     */
    private static final QName _Exception_QNAME = new QName("http://cards.vallera.ru/", "Exception");
    private static final QName _StorePresentCardsResponse_QNAME = new QName("http://cards.vallera.ru/", "storePresentCardsResponse");
    private static final QName _ChangeInternalCardCategory_QNAME = new QName("http://cards.vallera.ru/", "changeInternalCardCategory");
    private static final QName _CreateBonusType_QNAME = new QName("http://cards.vallera.ru/", "createBonusType");
    private static final QName _GetConditionChangesResponse_QNAME = new QName("http://cards.vallera.ru/", "getConditionChangesResponse");
    private static final QName _RemoveCardTypeResponse_QNAME = new QName("http://cards.vallera.ru/", "removeCardTypeResponse");
    private static final QName _GetFinishRangeResponse_QNAME = new QName("http://cards.vallera.ru/", "getFinishRangeResponse");
    private static final QName _GetAllBonusTypes_QNAME = new QName("http://cards.vallera.ru/", "getAllBonusTypes");
    private static final QName _GetOperationsByCardForPrint_QNAME = new QName("http://cards.vallera.ru/", "getOperationsByCardForPrint");
    private static final QName _GetPresentCardsStatisticResponse_QNAME = new QName("http://cards.vallera.ru/", "getPresentCardsStatisticResponse");
    private static final QName _GetCardCreditHistoryForPrintResponse_QNAME = new QName("http://cards.vallera.ru/", "getCardCreditHistoryForPrintResponse");
    private static final QName _RemoveCardType_QNAME = new QName("http://cards.vallera.ru/", "removeCardType");
    private static final QName _GetClientInfoByCardNumber_QNAME = new QName("http://cards.vallera.ru/", "getClientInfoByCardNumber");
    private static final QName _GetPresentCardsResponse_QNAME = new QName("http://cards.vallera.ru/", "getPresentCardsResponse");
    private static final QName _GetCardsCountsResponse_QNAME = new QName("http://cards.vallera.ru/", "getCardsCountsResponse");
    private static final QName _GetPresentCards_QNAME = new QName("http://cards.vallera.ru/", "getPresentCards");
    private static final QName _AddBonusTypeToInternalCard_QNAME = new QName("http://cards.vallera.ru/", "addBonusTypeToInternalCard");
    private static final QName _ActivatePresentCardsResponse_QNAME = new QName("http://cards.vallera.ru/", "activatePresentCardsResponse");
    private static final QName _GetCardCreditHistory_QNAME = new QName("http://cards.vallera.ru/", "getCardCreditHistory");
    private static final QName _GetClientInfoByCardNumberResponse_QNAME = new QName("http://cards.vallera.ru/", "getClientInfoByCardNumberResponse");
    /**
     * CardsException also begins with a capital letter. Like the other two capitalised names, it
     * has both a no-argument factory and an element wrapper further down.
     */
    private static final QName _CardsException_QNAME = new QName("http://cards.vallera.ru/", "CardsException");
    private static final QName _GetFinishRange_QNAME = new QName("http://cards.vallera.ru/", "getFinishRange");
    private static final QName _SetPersonalLimit_QNAME = new QName("http://cards.vallera.ru/", "setPersonalLimit");
    private static final QName _GetInternalCards_QNAME = new QName("http://cards.vallera.ru/", "getInternalCards");
    private static final QName _ChangePresentCardResponse_QNAME = new QName("http://cards.vallera.ru/", "changePresentCardResponse");
    private static final QName _CreatePresentCards_QNAME = new QName("http://cards.vallera.ru/", "createPresentCards");
    private static final QName _GetClientsResponse_QNAME = new QName("http://cards.vallera.ru/", "getClientsResponse");
    private static final QName _GetCreditAccountByCardResponse_QNAME = new QName("http://cards.vallera.ru/", "getCreditAccountByCardResponse");
    private static final QName _AddBonusTypeToInternalCardResponse_QNAME = new QName("http://cards.vallera.ru/", "addBonusTypeToInternalCardResponse");
    private static final QName _GetClients_QNAME = new QName("http://cards.vallera.ru/", "getClients");
    private static final QName _StoreInternalCards_QNAME = new QName("http://cards.vallera.ru/", "storeInternalCards");
    private static final QName _StoreClient_QNAME = new QName("http://cards.vallera.ru/", "storeClient");
    private static final QName _SetClientToCardResponse_QNAME = new QName("http://cards.vallera.ru/", "setClientToCardResponse");
    private static final QName _GetClientsByFilterResponse_QNAME = new QName("http://cards.vallera.ru/", "getClientsByFilterResponse");
    private static final QName _CreateInternalCards_QNAME = new QName("http://cards.vallera.ru/", "createInternalCards");
    private static final QName _GetAllBonusTypesResponse_QNAME = new QName("http://cards.vallera.ru/", "getAllBonusTypesResponse");
    private static final QName _ResendFailedCardsResponse_QNAME = new QName("http://cards.vallera.ru/", "resendFailedCardsResponse");
    private static final QName _SetClientToCard_QNAME = new QName("http://cards.vallera.ru/", "setClientToCard");
    private static final QName _GetCashesWithNotLoadedCardsResponse_QNAME = new QName("http://cards.vallera.ru/", "getCashesWithNotLoadedCardsResponse");
    private static final QName _RemoveBonusTypeFromInternalCardResponse_QNAME = new QName("http://cards.vallera.ru/", "removeBonusTypeFromInternalCardResponse");
    private static final QName _GetCardBonusHistoryResponse_QNAME = new QName("http://cards.vallera.ru/", "getCardBonusHistoryResponse");
    /**
     * The fields are static and final, so the whole table is built once during class
     * initialisation and shared by every ObjectFactory instance. QName objects are immutable, so
     * threads can read them concurrently without locking.
     */
    private static final QName _GetCardStatusResponse_QNAME = new QName("http://cards.vallera.ru/", "getCardStatusResponse");

    /**
     * JAXB may create the registry reflectively, which needs a public no-argument constructor.
     * There is nothing to set up, because all state lives in the static QName table.
     */
    public ObjectFactory() {
    }
    
	/**
	 * Every no-argument factory in this class builds a new object on each call. Nothing is cached
	 * or pooled, so two calls never hand back the same instance, and the caller owns what it gets.
	 */
	public ResendFailedCards createResendFailedCards() {
		return new ResendFailedCards();
	}

	/**
	 * The no-argument and one-argument methods share a name and differ only by parameter.
	 * createSetClientToCard() yields an empty SetClientToCard, while createSetClientToCard(value)
	 * wraps one in an element. A literal null argument resolves to the wrapper, because it is the
	 * only candidate with one parameter.
	 */
	public SetClientToCard createSetClientToCard() {
		return new SetClientToCard();
	}

	/**
	 * No XmlElementDecl in this registry names CardsFilterVO, so there is no JAXBElement wrapper
	 * for it here. Marshalling it as a root would need either a root-element annotation on the
	 * class itself or a JAXBElement built by hand with a chosen QName.
	 */
	public CardsFilterVO createCardsFilterVO() {
		return new CardsFilterVO();
	}

	/**
	 * GetCardStatusResponse is the class declared for the getCardStatusResponse element at the end
	 * of the file. When such a reply is read, the unmarshaller builds the object itself and
	 * returns it inside a JAXBElement, so this method serves code that assembles such a value
	 * directly.
	 */
	public GetCardStatusResponse createGetCardStatusResponse() {
		return new GetCardStatusResponse();
	}

	public CreditAccountVO createCreditAccountVO() {
		return new CreditAccountVO();
	}

	/**
	 * The returned AddCardRange is empty. The createAddCardRange(value) wrapper shown here does
	 * not inspect the object's contents, so it accepts an unfilled object as readily as a filled
	 * one.
	 */
	public AddCardRange createAddCardRange() {
		return new AddCardRange();
	}

	public StoreInternalCardsResponse createStoreInternalCardsResponse() {
		return new StoreInternalCardsResponse();
	}

	/**
	 * CardTypeVO, like the other names ending in VO, has a factory but no element wrapper in this
	 * registry, so it has no element name of its own here.
	 */
	public CardTypeVO createCardTypeVO() {
		return new CardTypeVO();
	}

	/**
	 * GetCardsByFilter is the request-side class for the getCardsByFilter element. Its reply
	 * class, GetCardsByFilterResponse, is separate, so filling and wrapping this object prepares
	 * only the outgoing half.
	 */
	public GetCardsByFilter createGetCardsByFilter() {
		return new GetCardsByFilter();
	}

	public GetConditionChanges createGetConditionChanges() {
		return new GetConditionChanges();
	}

	/**
	 * Exception here is the simple name as resolved in this package. A type named Exception
	 * declared in this same package takes precedence over java.lang.Exception, because java.lang
	 * is only an implicit on-demand import. Whichever type the name resolves to, the wrapper for
	 * the Exception element uses that same type.
	 */
	public Exception createException() {
		return new Exception();
	}

	/**
	 * DisplayColor is not among the declared elements, so in this registry it can be created but
	 * not wrapped under an element name.
	 */
	public DisplayColor createDisplayColor() {
		return new DisplayColor();
	}

	/**
	 * GetCardsNotLoadedToCash backs the getCardsNotLoadedToCash element. The related
	 * getCashesWithNotLoadedCards element has its own class and factory, so the two requests are
	 * separate despite their overlapping names.
	 */
	public GetCardsNotLoadedToCash createGetCardsNotLoadedToCash() {
		return new GetCardsNotLoadedToCash();
	}

	public RemoveBonusTypeFromInternalCardResponse createRemoveBonusTypeFromInternalCardResponse() {
		return new RemoveBonusTypeFromInternalCardResponse();
	}

	public GetCardsByTypeResponse createGetCardsByTypeResponse() {
		return new GetCardsByTypeResponse();
	}

	public GetCashesWithNotLoadedCards createGetCashesWithNotLoadedCards() {
		return new GetCashesWithNotLoadedCards();
	}

	/**
	 * SetExpirationDateResponse is the reply class for setExpirationDate. An instance created here
	 * starts with the class defaults, since the factory passes no arguments to its constructor.
	 */
	public SetExpirationDateResponse createSetExpirationDateResponse() {
		return new SetExpirationDateResponse();
	}

	/**
	 * CreateInternalCards and StoreInternalCards are separate request classes with separate
	 * element names. Choosing the wrong factory and wrapper produces a different element, which is
	 * matched to a different declaration.
	 */
	public CreateInternalCards createCreateInternalCards() {
		return new CreateInternalCards();
	}

	public ChangeInternalCardCategoryResponse createChangeInternalCardCategoryResponse() {
		return new ChangeInternalCardCategoryResponse();
	}

	public GetOperationsByCardForPrintResponse createGetOperationsByCardForPrintResponse() {
		return new GetOperationsByCardForPrintResponse();
	}

	public GetCardBonusHistory createGetCardBonusHistory() {
		return new GetCardBonusHistory();
	}

	public GetBonusAccountsByCard createGetBonusAccountsByCard() {
		return new GetBonusAccountsByCard();
	}

	/**
	 * ActivatePresentCards comes back empty. To marshal it as a document root it is passed through
	 * the createActivatePresentCards(value) wrapper, which supplies the activatePresentCards
	 * element name.
	 */
	public ActivatePresentCards createActivatePresentCards() {
		return new ActivatePresentCards();
	}

	/**
	 * BonusAccountVO has no element name in this registry. To send one on its own, a caller would
	 * build a JAXBElement with a QName of its choosing, and the receiving side would have to
	 * declare that name too.
	 */
	public BonusAccountVO createBonusAccountVO() {
		return new BonusAccountVO();
	}

	/**
	 * SetExpirationDate and SetPersonalLimit are both set-style requests but separate classes. The
	 * factory picked decides which element the wrapped object will later be written under.
	 */
	public SetExpirationDate createSetExpirationDate() {
		return new SetExpirationDate();
	}

	public GetRejectedCards createGetRejectedCards() {
		return new GetRejectedCards();
	}

	public GetCardsByFilterResponse createGetCardsByFilterResponse() {
		return new GetCardsByFilterResponse();
	}

	public CreateBonusTypeResponse createCreateBonusTypeResponse() {
		return new CreateBonusTypeResponse();
	}

	public GetCardBonusHistoryForPrint createGetCardBonusHistoryForPrint() {
		return new GetCardBonusHistoryForPrint();
	}

	/**
	 * RejectedCardVO is absent from the element table, unlike the getRejectedCards and
	 * cleanRejectedCards operation classes, which each have both a factory and a wrapper.
	 */
	public RejectedCardVO createRejectedCardVO() {
		return new RejectedCardVO();
	}

	public GetCountDeferredClientsResponse createGetCountDeferredClientsResponse() {
		return new GetCountDeferredClientsResponse();
	}

	/**
	 * The factory treats CardsException like any other value: it is built with no message or cause
	 * arguments, and it is paired with the CardsException element wrapper near the end of the
	 * file.
	 */
	public CardsException createCardsException() {
		return new CardsException();
	}

	public AddConditionChange createAddConditionChange() {
		return new AddConditionChange();
	}

	public GetCardsNotLoadedToCashResponse createGetCardsNotLoadedToCashResponse() {
		return new GetCardsNotLoadedToCashResponse();
	}

	/**
	 * UserVO and UserRoleVO each get only a plain factory; neither is declared as an element here.
	 */
	public UserVO createUserVO() {
		return new UserVO();
	}

	public ChangeInternalCardCategory createChangeInternalCardCategory() {
		return new ChangeInternalCardCategory();
	}

	/**
	 * ClientFilterVO mirrors CardsFilterVO in having a factory without an element, while
	 * getClientsByFilter, whose name mentions a filter, has both.
	 */
	public ClientFilterVO createClientFilterVO() {
		return new ClientFilterVO();
	}

	public BlockCardResponse createBlockCardResponse() {
		return new BlockCardResponse();
	}

	public StorePresentCards createStorePresentCards() {
		return new StorePresentCards();
	}

	public RemoveCardType createRemoveCardType() {
		return new RemoveCardType();
	}

	public BonusAccountTransVO createBonusAccountTransVO() {
		return new BonusAccountTransVO();
	}

	public StoreBonusTypeResponse createStoreBonusTypeResponse() {
		return new StoreBonusTypeResponse();
	}

	public StoreInternalCards createStoreInternalCards() {
		return new StoreInternalCards();
	}

	public GetAllBonusTypesResponse createGetAllBonusTypesResponse() {
		return new GetAllBonusTypesResponse();
	}

	public RemoveConditionChange createRemoveConditionChange() {
		return new RemoveConditionChange();
	}

	/**
	 * GetActionsByCardForPrint comes from this factory empty. Its reply class,
	 * GetActionsByCardForPrintResponse, has its own factory, so request and reply objects are
	 * always different instances of different classes.
	 */
	public GetActionsByCardForPrint createGetActionsByCardForPrint() {
		return new GetActionsByCardForPrint();
	}

	/**
	 * ClientAddress is created empty like every other bean here, and no element name is declared
	 * for it in this registry.
	 */
	public ClientAddress createClientAddress() {
		return new ClientAddress();
	}

	public CreateInternalCardsResponse createCreateInternalCardsResponse() {
		return new CreateInternalCardsResponse();
	}

	public AddClientAndSetToCard createAddClientAndSetToCard() {
		return new AddClientAndSetToCard();
	}

	public StoreBonusType createStoreBonusType() {
		return new StoreBonusType();
	}

	public AddCardRangeResponse createAddCardRangeResponse() {
		return new AddCardRangeResponse();
	}

	/**
	 * CardVO also lacks an element declaration. Code that needs it as a root element must supply
	 * its own QName in a hand-built JAXBElement.
	 */
	public CardVO createCardVO() {
		return new CardVO();
	}

	public AddClientAndSetToCardResponse createAddClientAndSetToCardResponse() {
		return new AddClientAndSetToCardResponse();
	}

	public GetCardsCountsResponse createGetCardsCountsResponse() {
		return new GetCardsCountsResponse();
	}

	public ChangePresentCardResponse createChangePresentCardResponse() {
		return new ChangePresentCardResponse();
	}

	public RemoveCardRangeResponse createRemoveCardRangeResponse() {
		return new RemoveCardRangeResponse();
	}

	public CleanRejectedCardsResponse createCleanRejectedCardsResponse() {
		return new CleanRejectedCardsResponse();
	}

	/**
	 * PresentCardsVO has a factory but no element here. The present-card operation classes such as
	 * StorePresentCards are declared as elements, while PresentCardsVO and PresentCardsStatisticVO
	 * are not.
	 */
	public PresentCardsVO createPresentCardsVO() {
		return new PresentCardsVO();
	}

	public ChangePresentCardRangeStatus createChangePresentCardRangeStatus() {
		return new ChangePresentCardRangeStatus();
	}

	public GetCreditAccountByCardResponse createGetCreditAccountByCardResponse() {
		return new GetCreditAccountByCardResponse();
	}

	public GetCardCreditHistoryForPrintResponse createGetCardCreditHistoryForPrintResponse() {
		return new GetCardCreditHistoryForPrintResponse();
	}

	/**
	 * CardStatusResponce is used exactly as spelled. The getCardStatusResponse element declares
	 * GetCardStatusResponse instead, so in this registry CardStatusResponce has no element of its
	 * own.
	 */
	public CardStatusResponce createCardStatusResponce() {
		return new CardStatusResponce();
	}

	public RemoveBonusTypeResponse createRemoveBonusTypeResponse() {
		return new RemoveBonusTypeResponse();
	}

	public GetPresentCardsResponse createGetPresentCardsResponse() {
		return new GetPresentCardsResponse();
	}

	public UserRoleVO createUserRoleVO() {
		return new UserRoleVO();
	}

	/**
	 * GetCardCreditHistory starts empty. The ForPrint variant is created by
	 * createGetCardCreditHistoryForPrint, and the two objects are written under different element
	 * names.
	 */
	public GetCardCreditHistory createGetCardCreditHistory() {
		return new GetCardCreditHistory();
	}

	public GetConditionChangesResponse createGetConditionChangesResponse() {
		return new GetConditionChangesResponse();
	}

	/**
	 * RecalcException gets the same no-argument factory as the data classes. The wrapper that
	 * gives it the capitalised RecalcException element name comes later.
	 */
	public RecalcException createRecalcException() {
		return new RecalcException();
	}

	public SetClientToCardResponse createSetClientToCardResponse() {
		return new SetClientToCardResponse();
	}

	public StoreClientResponse createStoreClientResponse() {
		return new StoreClientResponse();
	}

	/**
	 * SendBy has neither an element declaration nor an operation-style name. It is created empty
	 * here and has no wrapper in this registry.
	 */
	public SendBy createSendBy() {
		return new SendBy();
	}

	public RemoveConditionChangeResponse createRemoveConditionChangeResponse() {
		return new RemoveConditionChangeResponse();
	}

	public RemoveBonusTypeFromInternalCard createRemoveBonusTypeFromInternalCard() {
		return new RemoveBonusTypeFromInternalCard();
	}

	public GetCardCreditHistoryForPrint createGetCardCreditHistoryForPrint() {
		return new GetCardCreditHistoryForPrint();
	}

	public GetCardsByType createGetCardsByType() {
		return new GetCardsByType();
	}

	public GetClientInfoByCardNumber createGetClientInfoByCardNumber() {
		return new GetClientInfoByCardNumber();
	}

	public GetFinishRange createGetFinishRange() {
		return new GetFinishRange();
	}

	public StorePresentCardsResponse createStorePresentCardsResponse() {
		return new StorePresentCardsResponse();
	}

	public GetClients createGetClients() {
		return new GetClients();
	}

	public GetInternalCardsResponse createGetInternalCardsResponse() {
		return new GetInternalCardsResponse();
	}

	public GetPresentCards createGetPresentCards() {
		return new GetPresentCards();
	}

	public GetCreditAccountByCard createGetCreditAccountByCard() {
		return new GetCreditAccountByCard();
	}

	/**
	 * FindCardsByClient is the request class for findCardsByClient. Calling this factory twice
	 * gives two separate request objects that can be filled and sent independently.
	 */
	public FindCardsByClient createFindCardsByClient() {
		return new FindCardsByClient();
	}

	public AddBonusTypeToInternalCard createAddBonusTypeToInternalCard() {
		return new AddBonusTypeToInternalCard();
	}

	/**
	 * CardsModuleObjectVO is another bean with only a factory; the registry offers no element name
	 * for it.
	 */
	public CardsModuleObjectVO createCardsModuleObjectVO() {
		return new CardsModuleObjectVO();
	}

	public ActivatePresentCardsResponse createActivatePresentCardsResponse() {
		return new ActivatePresentCardsResponse();
	}

	public GetCardsCounts createGetCardsCounts() {
		return new GetCardsCounts();
	}

	public BonusAccountTypeVO createBonusAccountTypeVO() {
		return new BonusAccountTypeVO();
	}

	/**
	 * BlockCard is created with its default field values. Filling it before calling
	 * createBlockCard(value) is what gives the blockCard element its content.
	 */
	public BlockCard createBlockCard() {
		return new BlockCard();
	}

	public GetCardBonusHistoryForPrintResponse createGetCardBonusHistoryForPrintResponse() {
		return new GetCardBonusHistoryForPrintResponse();
	}

	public GetBonusTypesByInternalCard createGetBonusTypesByInternalCard() {
		return new GetBonusTypesByInternalCard();
	}

	public GetCashesWithNotLoadedCardsResponse createGetCashesWithNotLoadedCardsResponse() {
		return new GetCashesWithNotLoadedCardsResponse();
	}

	public RemoveBonusType createRemoveBonusType() {
		return new RemoveBonusType();
	}

	public ActionVO createActionVO() {
		return new ActionVO();
	}

	public SetPersonalLimit createSetPersonalLimit() {
		return new SetPersonalLimit();
	}

	public GetInternalCards createGetInternalCards() {
		return new GetInternalCards();
	}

	public CashExtensionVO createCashExtensionVO() {
		return new CashExtensionVO();
	}

	public GetActionsByCard createGetActionsByCard() {
		return new GetActionsByCard();
	}

	public ConditionChangeVO createConditionChangeVO() {
		return new ConditionChangeVO();
	}

	public CleanRejectedCards createCleanRejectedCards() {
		return new CleanRejectedCards();
	}

	/**
	 * CreditAccountTransVO and BonusAccountTransVO are parallel bean names, and neither is
	 * declared as an element here.
	 */
	public CreditAccountTransVO createCreditAccountTransVO() {
		return new CreditAccountTransVO();
	}

	public GetClientsByFilterResponse createGetClientsByFilterResponse() {
		return new GetClientsByFilterResponse();
	}

	public GetClientInfoByCardNumberResponse createGetClientInfoByCardNumberResponse() {
		return new GetClientInfoByCardNumberResponse();
	}

	public GetActionsByCardForPrintResponse createGetActionsByCardForPrintResponse() {
		return new GetActionsByCardForPrintResponse();
	}

	public GetClientsByFilter createGetClientsByFilter() {
		return new GetClientsByFilter();
	}

	/**
	 * InternalCardsVO shares its stem with the internal-card operations. Unlike
	 * CreateInternalCards, StoreInternalCards and GetInternalCards, it has no element wrapper.
	 */
	public InternalCardsVO createInternalCardsVO() {
		return new InternalCardsVO();
	}

	public GetCardStatus createGetCardStatus() {
		return new GetCardStatus();
	}

	public RemoveCardTypeResponse createRemoveCardTypeResponse() {
		return new RemoveCardTypeResponse();
	}

	public AddConditionChangeResponse createAddConditionChangeResponse() {
		return new AddConditionChangeResponse();
	}

	public SetPersonalLimitResponse createSetPersonalLimitResponse() {
		return new SetPersonalLimitResponse();
	}

	public ChangeInternalCard createChangeInternalCard() {
		return new ChangeInternalCard();
	}

	public PassportVO createPassportVO() {
		return new PassportVO();
	}

	/**
	 * PassportVO and PrivilegeVO are plain beans built only by their factories here, and this
	 * registry gives neither an element name.
	 */
	public PrivilegeVO createPrivilegeVO() {
		return new PrivilegeVO();
	}

	public RemoveSubCardFromMainCardResponse createRemoveSubCardFromMainCardResponse() {
		return new RemoveSubCardFromMainCardResponse();
	}

	public GetCardBonusHistoryResponse createGetCardBonusHistoryResponse() {
		return new GetCardBonusHistoryResponse();
	}

	public ChangePresentCard createChangePresentCard() {
		return new ChangePresentCard();
	}

	public ChangePresentCardRangeStatusResponse createChangePresentCardRangeStatusResponse() {
		return new ChangePresentCardRangeStatusResponse();
	}

	public GetClientsResponse createGetClientsResponse() {
		return new GetClientsResponse();
	}

	/**
	 * TimestampPeriod is likewise absent from the element table. It is created empty and must be
	 * filled by the caller.
	 */
	public TimestampPeriod createTimestampPeriod() {
		return new TimestampPeriod();
	}

	public GetCountDeferredClients createGetCountDeferredClients() {
		return new GetCountDeferredClients();
	}

	public GetBonusTypesByInternalCardResponse createGetBonusTypesByInternalCardResponse() {
		return new GetBonusTypesByInternalCardResponse();
	}

	/**
	 * CardRangeVO has no element, whereas the range operations addCardRange, removeCardRange and
	 * getCardRanges each do.
	 */
	public CardRangeVO createCardRangeVO() {
		return new CardRangeVO();
	}

	public CreateBonusType createCreateBonusType() {
		return new CreateBonusType();
	}

	public AddBonusTypeToInternalCardResponse createAddBonusTypeToInternalCardResponse() {
		return new AddBonusTypeToInternalCardResponse();
	}

	public StoreClient createStoreClient() {
		return new StoreClient();
	}

	public GetAllBonusTypes createGetAllBonusTypes() {
		return new GetAllBonusTypes();
	}

	public RemoveSubCardFromMainCard createRemoveSubCardFromMainCard() {
		return new RemoveSubCardFromMainCard();
	}

	public GetActionsByCardResponse createGetActionsByCardResponse() {
		return new GetActionsByCardResponse();
	}

	public GetCardRanges createGetCardRanges() {
		return new GetCardRanges();
	}

	public ChangeInternalCardResponse createChangeInternalCardResponse() {
		return new ChangeInternalCardResponse();
	}

	public FindCardsByClientResponse createFindCardsByClientResponse() {
		return new FindCardsByClientResponse();
	}

	public CreatePresentCardsResponse createCreatePresentCardsResponse() {
		return new CreatePresentCardsResponse();
	}

	public GetPresentCardsStatistic createGetPresentCardsStatistic() {
		return new GetPresentCardsStatistic();
	}

	public ResendFailedCardsResponse createResendFailedCardsResponse() {
		return new ResendFailedCardsResponse();
	}

	public GetCardCreditHistoryResponse createGetCardCreditHistoryResponse() {
		return new GetCardCreditHistoryResponse();
	}

	public GetRejectedCardsResponse createGetRejectedCardsResponse() {
		return new GetRejectedCardsResponse();
	}

	public ProductInCategoryCountVO createProductInCategoryCountVO() {
		return new ProductInCategoryCountVO();
	}

	public GetBonusAccountsByCardResponse createGetBonusAccountsByCardResponse() {
		return new GetBonusAccountsByCardResponse();
	}

	/**
	 * CreateNewCard is returned unwrapped. The method with the same name and a CreateNewCard
	 * parameter is the one that adds the createNewCard element name.
	 */
	public CreateNewCard createCreateNewCard() {
		return new CreateNewCard();
	}

	public RemoveCardRange createRemoveCardRange() {
		return new RemoveCardRange();
	}

	public GetPresentCardsStatisticResponse createGetPresentCardsStatisticResponse() {
		return new GetPresentCardsStatisticResponse();
	}

	/**
	 * ClientVO has no element name. The client operations, such as storeClient and getClients,
	 * each use their own wrapper classes.
	 */
	public ClientVO createClientVO() {
		return new ClientVO();
	}

	public GetFinishRangeResponse createGetFinishRangeResponse() {
		return new GetFinishRangeResponse();
	}

	public CreatePresentCards createCreatePresentCards() {
		return new CreatePresentCards();
	}

	public PresentCardsStatisticVO createPresentCardsStatisticVO() {
		return new PresentCardsStatisticVO();
	}

	public CreateNewCardResponse createCreateNewCardResponse() {
		return new CreateNewCardResponse();
	}

	public GetCardRangesResponse createGetCardRangesResponse() {
		return new GetCardRangesResponse();
	}

	/**
	 * GetOperationsByCardForPrint closes the list of plain factories. Its element wrapper appears
	 * among the JAXBElement methods below, which are ordered independently of these.
	 */
	public GetOperationsByCardForPrint createGetOperationsByCardForPrint() {
		return new GetOperationsByCardForPrint();
	}
	
	/**
	 * XmlElementDecl registers removeCardRange in the service namespace as a global element with
	 * RemoveCardRange as its type. On unmarshal, a root element with that name comes back as a
	 * JAXBElement whose getValue() is a RemoveCardRange. The namespace and name given here must
	 * equal the QName passed below, or the written element differs from the declared one.
	 */
	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "removeCardRange")
	public JAXBElement<RemoveCardRange> createRemoveCardRange(RemoveCardRange value) {
		// The JAXBElement arguments are, in order, the element name, the declared type, the scope
		// and the value. A null scope marks a global element, matching the annotation's default
		// scope. The Class argument is needed because generic type arguments are erased at run
		// time, so JAXB could not otherwise learn the declared type.
		return new JAXBElement<RemoveCardRange>(_RemoveCardRange_QNAME, RemoveCardRange.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "removeBonusTypeResponse")
	public JAXBElement<RemoveBonusTypeResponse> createRemoveBonusTypeResponse(RemoveBonusTypeResponse value) {
		// Example: marshalling createRemoveBonusTypeResponse(new RemoveBonusTypeResponse()) writes
		// a root element with local name removeBonusTypeResponse in the service namespace, with
		// its content taken from the empty object.
		return new JAXBElement<RemoveBonusTypeResponse>(_RemoveBonusTypeResponse_QNAME, RemoveBonusTypeResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "cleanRejectedCards")
	public JAXBElement<CleanRejectedCards> createCleanRejectedCards(CleanRejectedCards value) {
		// The declared type CleanRejectedCards also controls xsi:type. If the value's runtime
		// class is a subclass of it, the marshaller adds an xsi:type attribute naming the subclass
		// so that the reader can rebuild the right class.
		return new JAXBElement<CleanRejectedCards>(_CleanRejectedCards_QNAME, CleanRejectedCards.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "addConditionChangeResponse")
	public JAXBElement<AddConditionChangeResponse> createAddConditionChangeResponse(AddConditionChangeResponse value) {
		// A null value is accepted. The JAXBElement then reports isNil() as true, so the wrapper
		// stands for an element with no content instead of failing at construction.
		return new JAXBElement<AddConditionChangeResponse>(_AddConditionChangeResponse_QNAME, AddConditionChangeResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "changePresentCardRangeStatus")
	public JAXBElement<ChangePresentCardRangeStatus> createChangePresentCardRangeStatus(ChangePresentCardRangeStatus value) {
		// Each call builds a new JAXBElement, so wrapping one ChangePresentCardRangeStatus twice
		// gives two distinct wrappers. The factory keeps a reference to neither.
		return new JAXBElement<ChangePresentCardRangeStatus>(_ChangePresentCardRangeStatus_QNAME, ChangePresentCardRangeStatus.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "storeClientResponse")
	public JAXBElement<StoreClientResponse> createStoreClientResponse(StoreClientResponse value) {
		// storeClientResponse is the reply element for storeClient. On the wire the two differ
		// only by the Response suffix, which is all the declarations here use to keep them apart.
		return new JAXBElement<StoreClientResponse>(_StoreClientResponse_QNAME, StoreClientResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "removeConditionChange")
	public JAXBElement<RemoveConditionChange> createRemoveConditionChange(RemoveConditionChange value) {
		// removeConditionChange and addConditionChange share the ConditionChange stem but declare
		// different classes. Picking the method picks the element name that gets written.
		return new JAXBElement<RemoveConditionChange>(_RemoveConditionChange_QNAME, RemoveConditionChange.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "addCardRangeResponse")
	public JAXBElement<AddCardRangeResponse> createAddCardRangeResponse(AddCardRangeResponse value) {
		// addCardRangeResponse unmarshals to AddCardRangeResponse. The unmarshaller's result is a
		// JAXBElement<AddCardRangeResponse>, and getValue() on it reaches the reply object.
		return new JAXBElement<AddCardRangeResponse>(_AddCardRangeResponse_QNAME, AddCardRangeResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "storePresentCards")
	public JAXBElement<StorePresentCards> createStorePresentCards(StorePresentCards value) {
		return new JAXBElement<StorePresentCards>(_StorePresentCards_QNAME, StorePresentCards.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "createNewCardResponse")
	public JAXBElement<CreateNewCardResponse> createCreateNewCardResponse(CreateNewCardResponse value) {
		// A second declaration of createNewCardResponse with the same namespace and name would
		// clash when a JAXB context is built over this class, so each element name is declared
		// once.
		return new JAXBElement<CreateNewCardResponse>(_CreateNewCardResponse_QNAME, CreateNewCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "activatePresentCards")
	public JAXBElement<ActivatePresentCards> createActivatePresentCards(ActivatePresentCards value) {
		return new JAXBElement<ActivatePresentCards>(_ActivatePresentCards_QNAME, ActivatePresentCards.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "findCardsByClient")
	public JAXBElement<FindCardsByClient> createFindCardsByClient(FindCardsByClient value) {
		// findCardsByClient uses find rather than the get prefix of the other lookup names. The
		// element must be written exactly as findCardsByClient for this declaration to match.
		return new JAXBElement<FindCardsByClient>(_FindCardsByClient_QNAME, FindCardsByClient.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "removeConditionChangeResponse")
	public JAXBElement<RemoveConditionChangeResponse> createRemoveConditionChangeResponse(RemoveConditionChangeResponse value) {
		return new JAXBElement<RemoveConditionChangeResponse>(_RemoveConditionChangeResponse_QNAME, RemoveConditionChangeResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardsNotLoadedToCash")
	public JAXBElement<GetCardsNotLoadedToCash> createGetCardsNotLoadedToCash(GetCardsNotLoadedToCash value) {
		// getCardsNotLoadedToCash is written under this exact name. The reply class
		// GetCardsNotLoadedToCashResponse is wrapped by its own method under its own name.
		return new JAXBElement<GetCardsNotLoadedToCash>(_GetCardsNotLoadedToCash_QNAME, GetCardsNotLoadedToCash.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getActionsByCardForPrint")
	public JAXBElement<GetActionsByCardForPrint> createGetActionsByCardForPrint(GetActionsByCardForPrint value) {
		// getActionsByCardForPrint and getActionsByCard are different elements. The ForPrint
		// variant has its own request and reply classes, so the two results are unmarshalled into
		// different types.
		return new JAXBElement<GetActionsByCardForPrint>(_GetActionsByCardForPrint_QNAME, GetActionsByCardForPrint.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "cleanRejectedCardsResponse")
	public JAXBElement<CleanRejectedCardsResponse> createCleanRejectedCardsResponse(CleanRejectedCardsResponse value) {
		return new JAXBElement<CleanRejectedCardsResponse>(_CleanRejectedCardsResponse_QNAME, CleanRejectedCardsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getPresentCardsStatistic")
	public JAXBElement<GetPresentCardsStatistic> createGetPresentCardsStatistic(GetPresentCardsStatistic value) {
		return new JAXBElement<GetPresentCardsStatistic>(_GetPresentCardsStatistic_QNAME, GetPresentCardsStatistic.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getActionsByCard")
	public JAXBElement<GetActionsByCard> createGetActionsByCard(GetActionsByCard value) {
		return new JAXBElement<GetActionsByCard>(_GetActionsByCard_QNAME, GetActionsByCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "storeInternalCardsResponse")
	public JAXBElement<StoreInternalCardsResponse> createStoreInternalCardsResponse(StoreInternalCardsResponse value) {
		// The declaration matters for reading as well as writing. Without it, an incoming
		// storeInternalCardsResponse element would have no class to map to.
		return new JAXBElement<StoreInternalCardsResponse>(_StoreInternalCardsResponse_QNAME, StoreInternalCardsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "createBonusTypeResponse")
	public JAXBElement<CreateBonusTypeResponse> createCreateBonusTypeResponse(CreateBonusTypeResponse value) {
		return new JAXBElement<CreateBonusTypeResponse>(_CreateBonusTypeResponse_QNAME, CreateBonusTypeResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "changePresentCardRangeStatusResponse")
	public JAXBElement<ChangePresentCardRangeStatusResponse> createChangePresentCardRangeStatusResponse(ChangePresentCardRangeStatusResponse value) {
		return new JAXBElement<ChangePresentCardRangeStatusResponse>(_ChangePresentCardRangeStatusResponse_QNAME, ChangePresentCardRangeStatusResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardsCounts")
	public JAXBElement<GetCardsCounts> createGetCardsCounts(GetCardsCounts value) {
		return new JAXBElement<GetCardsCounts>(_GetCardsCounts_QNAME, GetCardsCounts.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "storeBonusTypeResponse")
	public JAXBElement<StoreBonusTypeResponse> createStoreBonusTypeResponse(StoreBonusTypeResponse value) {
		return new JAXBElement<StoreBonusTypeResponse>(_StoreBonusTypeResponse_QNAME, StoreBonusTypeResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getClientsByFilter")
	public JAXBElement<GetClientsByFilter> createGetClientsByFilter(GetClientsByFilter value) {
		// getClientsByFilter and getClients are separate elements. Wrapping a GetClientsByFilter
		// here writes the name getClientsByFilter, never getClients.
		return new JAXBElement<GetClientsByFilter>(_GetClientsByFilter_QNAME, GetClientsByFilter.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getInternalCardsResponse")
	public JAXBElement<GetInternalCardsResponse> createGetInternalCardsResponse(GetInternalCardsResponse value) {
		return new JAXBElement<GetInternalCardsResponse>(_GetInternalCardsResponse_QNAME, GetInternalCardsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "changeInternalCardResponse")
	public JAXBElement<ChangeInternalCardResponse> createChangeInternalCardResponse(ChangeInternalCardResponse value) {
		// changeInternalCardResponse answers changeInternalCard. The result is typed as
		// JAXBElement<ChangeInternalCardResponse>, so getValue() returns that type without a cast.
		return new JAXBElement<ChangeInternalCardResponse>(_ChangeInternalCardResponse_QNAME, ChangeInternalCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getConditionChanges")
	public JAXBElement<GetConditionChanges> createGetConditionChanges(GetConditionChanges value) {
		return new JAXBElement<GetConditionChanges>(_GetConditionChanges_QNAME, GetConditionChanges.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "setExpirationDate")
	public JAXBElement<SetExpirationDate> createSetExpirationDate(SetExpirationDate value) {
		// getDeclaredType() on the result returns SetExpirationDate.class whatever the runtime
		// class of the value, because the type comes from the Class literal passed here and not
		// from the value.
		return new JAXBElement<SetExpirationDate>(_SetExpirationDate_QNAME, SetExpirationDate.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getBonusAccountsByCardResponse")
	public JAXBElement<GetBonusAccountsByCardResponse> createGetBonusAccountsByCardResponse(GetBonusAccountsByCardResponse value) {
		return new JAXBElement<GetBonusAccountsByCardResponse>(_GetBonusAccountsByCardResponse_QNAME, GetBonusAccountsByCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardsByFilter")
	public JAXBElement<GetCardsByFilter> createGetCardsByFilter(GetCardsByFilter value) {
		return new JAXBElement<GetCardsByFilter>(_GetCardsByFilter_QNAME, GetCardsByFilter.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "addClientAndSetToCardResponse")
	public JAXBElement<AddClientAndSetToCardResponse> createAddClientAndSetToCardResponse(AddClientAndSetToCardResponse value) {
		return new JAXBElement<AddClientAndSetToCardResponse>(_AddClientAndSetToCardResponse_QNAME, AddClientAndSetToCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "blockCard")
	public JAXBElement<BlockCard> createBlockCard(BlockCard value) {
		// Example: createBlockCard(blockCard) returns a JAXBElement whose getName() is the
		// blockCard QName, and handing it to a Marshaller writes that element as the document
		// root.
		return new JAXBElement<BlockCard>(_BlockCard_QNAME, BlockCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "setExpirationDateResponse")
	public JAXBElement<SetExpirationDateResponse> createSetExpirationDateResponse(SetExpirationDateResponse value) {
		return new JAXBElement<SetExpirationDateResponse>(_SetExpirationDateResponse_QNAME, SetExpirationDateResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getRejectedCardsResponse")
	public JAXBElement<GetRejectedCardsResponse> createGetRejectedCardsResponse(GetRejectedCardsResponse value) {
		return new JAXBElement<GetRejectedCardsResponse>(_GetRejectedCardsResponse_QNAME, GetRejectedCardsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getBonusTypesByInternalCardResponse")
	public JAXBElement<GetBonusTypesByInternalCardResponse> createGetBonusTypesByInternalCardResponse(GetBonusTypesByInternalCardResponse value) {
		return new JAXBElement<GetBonusTypesByInternalCardResponse>(_GetBonusTypesByInternalCardResponse_QNAME, GetBonusTypesByInternalCardResponse.class, null, value);
	}

	/**
	 * createInternalCardsResponse is the reply name for createInternalCards. The method name
	 * begins createCreate because the factory prefix create is added to an element name that
	 * itself starts with create.
	 */
	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "createInternalCardsResponse")
	public JAXBElement<CreateInternalCardsResponse> createCreateInternalCardsResponse(CreateInternalCardsResponse value) {
		return new JAXBElement<CreateInternalCardsResponse>(_CreateInternalCardsResponse_QNAME, CreateInternalCardsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getRejectedCards")
	public JAXBElement<GetRejectedCards> createGetRejectedCards(GetRejectedCards value) {
		return new JAXBElement<GetRejectedCards>(_GetRejectedCards_QNAME, GetRejectedCards.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardBonusHistory")
	public JAXBElement<GetCardBonusHistory> createGetCardBonusHistory(GetCardBonusHistory value) {
		// getCardBonusHistory has a sibling, getCardBonusHistoryForPrint, and a parallel
		// credit-history pair. Each of these four request elements is declared separately with its
		// own class.
		return new JAXBElement<GetCardBonusHistory>(_GetCardBonusHistory_QNAME, GetCardBonusHistory.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getOperationsByCardForPrintResponse")
	public JAXBElement<GetOperationsByCardForPrintResponse> createGetOperationsByCardForPrintResponse(GetOperationsByCardForPrintResponse value) {
		return new JAXBElement<GetOperationsByCardForPrintResponse>(_GetOperationsByCardForPrintResponse_QNAME, GetOperationsByCardForPrintResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "removeBonusType")
	public JAXBElement<RemoveBonusType> createRemoveBonusType(RemoveBonusType value) {
		return new JAXBElement<RemoveBonusType>(_RemoveBonusType_QNAME, RemoveBonusType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "removeSubCardFromMainCardResponse")
	public JAXBElement<RemoveSubCardFromMainCardResponse> createRemoveSubCardFromMainCardResponse(RemoveSubCardFromMainCardResponse value) {
		// removeSubCardFromMainCardResponse, like every wrapper here, passes null as the scope. A
		// scoped declaration would instead tie the element to one enclosing class and need a
		// different registration.
		return new JAXBElement<RemoveSubCardFromMainCardResponse>(_RemoveSubCardFromMainCardResponse_QNAME, RemoveSubCardFromMainCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "blockCardResponse")
	public JAXBElement<BlockCardResponse> createBlockCardResponse(BlockCardResponse value) {
		return new JAXBElement<BlockCardResponse>(_BlockCardResponse_QNAME, BlockCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardsByFilterResponse")
	public JAXBElement<GetCardsByFilterResponse> createGetCardsByFilterResponse(GetCardsByFilterResponse value) {
		return new JAXBElement<GetCardsByFilterResponse>(_GetCardsByFilterResponse_QNAME, GetCardsByFilterResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "storeBonusType")
	public JAXBElement<StoreBonusType> createStoreBonusType(StoreBonusType value) {
		return new JAXBElement<StoreBonusType>(_StoreBonusType_QNAME, StoreBonusType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardsByType")
	public JAXBElement<GetCardsByType> createGetCardsByType(GetCardsByType value) {
		// The generic argument GetCardsByType and the Class literal GetCardsByType.class must
		// agree. The constructor ties them together through its type parameter, so changing one
		// without the other does not compile.
		return new JAXBElement<GetCardsByType>(_GetCardsByType_QNAME, GetCardsByType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCountDeferredClients")
	public JAXBElement<GetCountDeferredClients> createGetCountDeferredClients(GetCountDeferredClients value) {
		return new JAXBElement<GetCountDeferredClients>(_GetCountDeferredClients_QNAME, GetCountDeferredClients.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "changeInternalCardCategoryResponse")
	public JAXBElement<ChangeInternalCardCategoryResponse> createChangeInternalCardCategoryResponse(ChangeInternalCardCategoryResponse value) {
		return new JAXBElement<ChangeInternalCardCategoryResponse>(_ChangeInternalCardCategoryResponse_QNAME, ChangeInternalCardCategoryResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardBonusHistoryForPrintResponse")
	public JAXBElement<GetCardBonusHistoryForPrintResponse> createGetCardBonusHistoryForPrintResponse(GetCardBonusHistoryForPrintResponse value) {
		return new JAXBElement<GetCardBonusHistoryForPrintResponse>(_GetCardBonusHistoryForPrintResponse_QNAME, GetCardBonusHistoryForPrintResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardStatus")
	public JAXBElement<GetCardStatus> createGetCardStatus(GetCardStatus value) {
		// getCardStatus is the request counterpart of getCardStatusResponse, the final declaration
		// in the file. The two use the classes GetCardStatus and GetCardStatusResponse.
		return new JAXBElement<GetCardStatus>(_GetCardStatus_QNAME, GetCardStatus.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "changeInternalCard")
	public JAXBElement<ChangeInternalCard> createChangeInternalCard(ChangeInternalCard value) {
		return new JAXBElement<ChangeInternalCard>(_ChangeInternalCard_QNAME, ChangeInternalCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "createPresentCardsResponse")
	public JAXBElement<CreatePresentCardsResponse> createCreatePresentCardsResponse(CreatePresentCardsResponse value) {
		return new JAXBElement<CreatePresentCardsResponse>(_CreatePresentCardsResponse_QNAME, CreatePresentCardsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "setPersonalLimitResponse")
	public JAXBElement<SetPersonalLimitResponse> createSetPersonalLimitResponse(SetPersonalLimitResponse value) {
		return new JAXBElement<SetPersonalLimitResponse>(_SetPersonalLimitResponse_QNAME, SetPersonalLimitResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getBonusAccountsByCard")
	public JAXBElement<GetBonusAccountsByCard> createGetBonusAccountsByCard(GetBonusAccountsByCard value) {
		// getBonusAccountsByCard is declared as a plain global element. Its reply,
		// getBonusAccountsByCardResponse, is registered earlier in the file, and JAXB matches the
		// two by name, not by position.
		return new JAXBElement<GetBonusAccountsByCard>(_GetBonusAccountsByCard_QNAME, GetBonusAccountsByCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardBonusHistoryForPrint")
	public JAXBElement<GetCardBonusHistoryForPrint> createGetCardBonusHistoryForPrint(GetCardBonusHistoryForPrint value) {
		return new JAXBElement<GetCardBonusHistoryForPrint>(_GetCardBonusHistoryForPrint_QNAME, GetCardBonusHistoryForPrint.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "findCardsByClientResponse")
	public JAXBElement<FindCardsByClientResponse> createFindCardsByClientResponse(FindCardsByClientResponse value) {
		return new JAXBElement<FindCardsByClientResponse>(_FindCardsByClientResponse_QNAME, FindCardsByClientResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "createNewCard")
	public JAXBElement<CreateNewCard> createCreateNewCard(CreateNewCard value) {
		return new JAXBElement<CreateNewCard>(_CreateNewCard_QNAME, CreateNewCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "addClientAndSetToCard")
	public JAXBElement<AddClientAndSetToCard> createAddClientAndSetToCard(AddClientAndSetToCard value) {
		// addClientAndSetToCard is a different element from setClientToCard even though the names
		// overlap. Each is wrapped by its own method and class.
		return new JAXBElement<AddClientAndSetToCard>(_AddClientAndSetToCard_QNAME, AddClientAndSetToCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getBonusTypesByInternalCard")
	public JAXBElement<GetBonusTypesByInternalCard> createGetBonusTypesByInternalCard(GetBonusTypesByInternalCard value) {
		return new JAXBElement<GetBonusTypesByInternalCard>(_GetBonusTypesByInternalCard_QNAME, GetBonusTypesByInternalCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardRanges")
	public JAXBElement<GetCardRanges> createGetCardRanges(GetCardRanges value) {
		// getCardRanges pairs with getCardRangesResponse. Both wrappers follow the same
		// four-argument construction and differ only in the QName constant and the Class literal.
		return new JAXBElement<GetCardRanges>(_GetCardRanges_QNAME, GetCardRanges.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "removeCardRangeResponse")
	public JAXBElement<RemoveCardRangeResponse> createRemoveCardRangeResponse(RemoveCardRangeResponse value) {
		return new JAXBElement<RemoveCardRangeResponse>(_RemoveCardRangeResponse_QNAME, RemoveCardRangeResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCountDeferredClientsResponse")
	public JAXBElement<GetCountDeferredClientsResponse> createGetCountDeferredClientsResponse(GetCountDeferredClientsResponse value) {
		return new JAXBElement<GetCountDeferredClientsResponse>(_GetCountDeferredClientsResponse_QNAME, GetCountDeferredClientsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getActionsByCardForPrintResponse")
	public JAXBElement<GetActionsByCardForPrintResponse> createGetActionsByCardForPrintResponse(GetActionsByCardForPrintResponse value) {
		return new JAXBElement<GetActionsByCardForPrintResponse>(_GetActionsByCardForPrintResponse_QNAME, GetActionsByCardForPrintResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardRangesResponse")
	public JAXBElement<GetCardRangesResponse> createGetCardRangesResponse(GetCardRangesResponse value) {
		return new JAXBElement<GetCardRangesResponse>(_GetCardRangesResponse_QNAME, GetCardRangesResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardCreditHistoryResponse")
	public JAXBElement<GetCardCreditHistoryResponse> createGetCardCreditHistoryResponse(GetCardCreditHistoryResponse value) {
		return new JAXBElement<GetCardCreditHistoryResponse>(_GetCardCreditHistoryResponse_QNAME, GetCardCreditHistoryResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "addCardRange")
	public JAXBElement<AddCardRange> createAddCardRange(AddCardRange value) {
		return new JAXBElement<AddCardRange>(_AddCardRange_QNAME, AddCardRange.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCashesWithNotLoadedCards")
	public JAXBElement<GetCashesWithNotLoadedCards> createGetCashesWithNotLoadedCards(GetCashesWithNotLoadedCards value) {
		return new JAXBElement<GetCashesWithNotLoadedCards>(_GetCashesWithNotLoadedCards_QNAME, GetCashesWithNotLoadedCards.class, null, value);
	}

	/**
	 * The element for RecalcException uses the capitalised name exactly. When such an element is
	 * read, the unmarshaller returns a JAXBElement holding a RecalcException built from its
	 * content.
	 */
	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "RecalcException")
	public JAXBElement<RecalcException> createRecalcException(RecalcException value) {
		return new JAXBElement<RecalcException>(_RecalcException_QNAME, RecalcException.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "resendFailedCards")
	public JAXBElement<ResendFailedCards> createResendFailedCards(ResendFailedCards value) {
		// resendFailedCards has its reply, resendFailedCardsResponse, declared near the end. Both
		// names are needed for one request and its reply to be written and read through this
		// registry.
		return new JAXBElement<ResendFailedCards>(_ResendFailedCards_QNAME, ResendFailedCards.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardCreditHistoryForPrint")
	public JAXBElement<GetCardCreditHistoryForPrint> createGetCardCreditHistoryForPrint(GetCardCreditHistoryForPrint value) {
		return new JAXBElement<GetCardCreditHistoryForPrint>(_GetCardCreditHistoryForPrint_QNAME, GetCardCreditHistoryForPrint.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardsNotLoadedToCashResponse")
	public JAXBElement<GetCardsNotLoadedToCashResponse> createGetCardsNotLoadedToCashResponse(GetCardsNotLoadedToCashResponse value) {
		return new JAXBElement<GetCardsNotLoadedToCashResponse>(_GetCardsNotLoadedToCashResponse_QNAME, GetCardsNotLoadedToCashResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getActionsByCardResponse")
	public JAXBElement<GetActionsByCardResponse> createGetActionsByCardResponse(GetActionsByCardResponse value) {
		return new JAXBElement<GetActionsByCardResponse>(_GetActionsByCardResponse_QNAME, GetActionsByCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "changePresentCard")
	public JAXBElement<ChangePresentCard> createChangePresentCard(ChangePresentCard value) {
		// changePresentCard is distinct from changePresentCardRangeStatus. The shorter name is not
		// a prefix match, since element lookup compares the full local name.
		return new JAXBElement<ChangePresentCard>(_ChangePresentCard_QNAME, ChangePresentCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "addConditionChange")
	public JAXBElement<AddConditionChange> createAddConditionChange(AddConditionChange value) {
		return new JAXBElement<AddConditionChange>(_AddConditionChange_QNAME, AddConditionChange.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCreditAccountByCard")
	public JAXBElement<GetCreditAccountByCard> createGetCreditAccountByCard(GetCreditAccountByCard value) {
		// getCreditAccountByCard gets its reply as getCreditAccountByCardResponse.
		// CreditAccountVO, by contrast, has no element and appears in this file only as a factory.
		return new JAXBElement<GetCreditAccountByCard>(_GetCreditAccountByCard_QNAME, GetCreditAccountByCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardsByTypeResponse")
	public JAXBElement<GetCardsByTypeResponse> createGetCardsByTypeResponse(GetCardsByTypeResponse value) {
		return new JAXBElement<GetCardsByTypeResponse>(_GetCardsByTypeResponse_QNAME, GetCardsByTypeResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "removeBonusTypeFromInternalCard")
	public JAXBElement<RemoveBonusTypeFromInternalCard> createRemoveBonusTypeFromInternalCard(RemoveBonusTypeFromInternalCard value) {
		return new JAXBElement<RemoveBonusTypeFromInternalCard>(_RemoveBonusTypeFromInternalCard_QNAME, RemoveBonusTypeFromInternalCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "removeSubCardFromMainCard")
	public JAXBElement<RemoveSubCardFromMainCard> createRemoveSubCardFromMainCard(RemoveSubCardFromMainCard value) {
		return new JAXBElement<RemoveSubCardFromMainCard>(_RemoveSubCardFromMainCard_QNAME, RemoveSubCardFromMainCard.class, null, value);
	}

	/**
	 * The Exception wrapper takes and returns the same Exception type as the no-argument factory
	 * above, resolved by the same package-first lookup. Whichever class that name denotes is what
	 * the Exception element carries.
	 */
	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "Exception")
	public JAXBElement<Exception> createException(Exception value) {
		return new JAXBElement<Exception>(_Exception_QNAME, Exception.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "storePresentCardsResponse")
	public JAXBElement<StorePresentCardsResponse> createStorePresentCardsResponse(StorePresentCardsResponse value) {
		return new JAXBElement<StorePresentCardsResponse>(_StorePresentCardsResponse_QNAME, StorePresentCardsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "changeInternalCardCategory")
	public JAXBElement<ChangeInternalCardCategory> createChangeInternalCardCategory(ChangeInternalCardCategory value) {
		// changeInternalCardCategory and changeInternalCard are separate elements. Calling
		// createChangeInternalCardCategory writes the longer name and carries a
		// ChangeInternalCardCategory value.
		return new JAXBElement<ChangeInternalCardCategory>(_ChangeInternalCardCategory_QNAME, ChangeInternalCardCategory.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "createBonusType")
	public JAXBElement<CreateBonusType> createCreateBonusType(CreateBonusType value) {
		return new JAXBElement<CreateBonusType>(_CreateBonusType_QNAME, CreateBonusType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getConditionChangesResponse")
	public JAXBElement<GetConditionChangesResponse> createGetConditionChangesResponse(GetConditionChangesResponse value) {
		return new JAXBElement<GetConditionChangesResponse>(_GetConditionChangesResponse_QNAME, GetConditionChangesResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "removeCardTypeResponse")
	public JAXBElement<RemoveCardTypeResponse> createRemoveCardTypeResponse(RemoveCardTypeResponse value) {
		// An unmarshaller meeting removeCardTypeResponse returns a
		// JAXBElement<RemoveCardTypeResponse>. getValue() gives the bare object, and it is null
		// when isNil() reports an empty element.
		return new JAXBElement<RemoveCardTypeResponse>(_RemoveCardTypeResponse_QNAME, RemoveCardTypeResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getFinishRangeResponse")
	public JAXBElement<GetFinishRangeResponse> createGetFinishRangeResponse(GetFinishRangeResponse value) {
		// getFinishRangeResponse is read into GetFinishRangeResponse, while the getFinishRange
		// request declared later uses its own class.
		return new JAXBElement<GetFinishRangeResponse>(_GetFinishRangeResponse_QNAME, GetFinishRangeResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getAllBonusTypes")
	public JAXBElement<GetAllBonusTypes> createGetAllBonusTypes(GetAllBonusTypes value) {
		// No filter appears in the name getAllBonusTypes, but the wrapper still needs a
		// GetAllBonusTypes object or null. A wrapped element here always carries a value argument,
		// never a bare name.
		return new JAXBElement<GetAllBonusTypes>(_GetAllBonusTypes_QNAME, GetAllBonusTypes.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getOperationsByCardForPrint")
	public JAXBElement<GetOperationsByCardForPrint> createGetOperationsByCardForPrint(GetOperationsByCardForPrint value) {
		return new JAXBElement<GetOperationsByCardForPrint>(_GetOperationsByCardForPrint_QNAME, GetOperationsByCardForPrint.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getPresentCardsStatisticResponse")
	public JAXBElement<GetPresentCardsStatisticResponse> createGetPresentCardsStatisticResponse(GetPresentCardsStatisticResponse value) {
		return new JAXBElement<GetPresentCardsStatisticResponse>(_GetPresentCardsStatisticResponse_QNAME, GetPresentCardsStatisticResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardCreditHistoryForPrintResponse")
	public JAXBElement<GetCardCreditHistoryForPrintResponse> createGetCardCreditHistoryForPrintResponse(GetCardCreditHistoryForPrintResponse value) {
		return new JAXBElement<GetCardCreditHistoryForPrintResponse>(_GetCardCreditHistoryForPrintResponse_QNAME, GetCardCreditHistoryForPrintResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "removeCardType")
	public JAXBElement<RemoveCardType> createRemoveCardType(RemoveCardType value) {
		return new JAXBElement<RemoveCardType>(_RemoveCardType_QNAME, RemoveCardType.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getClientInfoByCardNumber")
	public JAXBElement<GetClientInfoByCardNumber> createGetClientInfoByCardNumber(GetClientInfoByCardNumber value) {
		// getClientInfoByCardNumber carries its request in a GetClientInfoByCardNumber object. Its
		// reply type, GetClientInfoByCardNumberResponse, is a separate class declared a few
		// wrappers below.
		return new JAXBElement<GetClientInfoByCardNumber>(_GetClientInfoByCardNumber_QNAME, GetClientInfoByCardNumber.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getPresentCardsResponse")
	public JAXBElement<GetPresentCardsResponse> createGetPresentCardsResponse(GetPresentCardsResponse value) {
		return new JAXBElement<GetPresentCardsResponse>(_GetPresentCardsResponse_QNAME, GetPresentCardsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardsCountsResponse")
	public JAXBElement<GetCardsCountsResponse> createGetCardsCountsResponse(GetCardsCountsResponse value) {
		return new JAXBElement<GetCardsCountsResponse>(_GetCardsCountsResponse_QNAME, GetCardsCountsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getPresentCards")
	public JAXBElement<GetPresentCards> createGetPresentCards(GetPresentCards value) {
		// getPresentCards and getPresentCardsStatistic are distinct names. Matching on the full
		// local part keeps the statistic request from being taken for the plain one.
		return new JAXBElement<GetPresentCards>(_GetPresentCards_QNAME, GetPresentCards.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "addBonusTypeToInternalCard")
	public JAXBElement<AddBonusTypeToInternalCard> createAddBonusTypeToInternalCard(AddBonusTypeToInternalCard value) {
		// addBonusTypeToInternalCard and removeBonusTypeFromInternalCard are opposite names with
		// separate classes, and each has its own Response element declared elsewhere in the file.
		return new JAXBElement<AddBonusTypeToInternalCard>(_AddBonusTypeToInternalCard_QNAME, AddBonusTypeToInternalCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "activatePresentCardsResponse")
	public JAXBElement<ActivatePresentCardsResponse> createActivatePresentCardsResponse(ActivatePresentCardsResponse value) {
		return new JAXBElement<ActivatePresentCardsResponse>(_ActivatePresentCardsResponse_QNAME, ActivatePresentCardsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardCreditHistory")
	public JAXBElement<GetCardCreditHistory> createGetCardCreditHistory(GetCardCreditHistory value) {
		return new JAXBElement<GetCardCreditHistory>(_GetCardCreditHistory_QNAME, GetCardCreditHistory.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getClientInfoByCardNumberResponse")
	public JAXBElement<GetClientInfoByCardNumberResponse> createGetClientInfoByCardNumberResponse(GetClientInfoByCardNumberResponse value) {
		return new JAXBElement<GetClientInfoByCardNumberResponse>(_GetClientInfoByCardNumberResponse_QNAME, GetClientInfoByCardNumberResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "CardsException")
	public JAXBElement<CardsException> createCardsException(CardsException value) {
		// CardsException is wrapped under its capitalised element name. The returned JAXBElement's
		// getName() is the CardsException QName, which can be compared with an unmarshalled
		// element's name to tell this case from the other two exception elements.
		return new JAXBElement<CardsException>(_CardsException_QNAME, CardsException.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getFinishRange")
	public JAXBElement<GetFinishRange> createGetFinishRange(GetFinishRange value) {
		return new JAXBElement<GetFinishRange>(_GetFinishRange_QNAME, GetFinishRange.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "setPersonalLimit")
	public JAXBElement<SetPersonalLimit> createSetPersonalLimit(SetPersonalLimit value) {
		return new JAXBElement<SetPersonalLimit>(_SetPersonalLimit_QNAME, SetPersonalLimit.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getInternalCards")
	public JAXBElement<GetInternalCards> createGetInternalCards(GetInternalCards value) {
		// getInternalCards is the read-side name among the internal-card elements. The create,
		// store and change variants each have their own declarations.
		return new JAXBElement<GetInternalCards>(_GetInternalCards_QNAME, GetInternalCards.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "changePresentCardResponse")
	public JAXBElement<ChangePresentCardResponse> createChangePresentCardResponse(ChangePresentCardResponse value) {
		return new JAXBElement<ChangePresentCardResponse>(_ChangePresentCardResponse_QNAME, ChangePresentCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "createPresentCards")
	public JAXBElement<CreatePresentCards> createCreatePresentCards(CreatePresentCards value) {
		// createCreatePresentCards here repeats the create prefix for the createPresentCards
		// element. It is not the no-argument createCreatePresentCards(), which returns an
		// unwrapped CreatePresentCards.
		return new JAXBElement<CreatePresentCards>(_CreatePresentCards_QNAME, CreatePresentCards.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getClientsResponse")
	public JAXBElement<GetClientsResponse> createGetClientsResponse(GetClientsResponse value) {
		return new JAXBElement<GetClientsResponse>(_GetClientsResponse_QNAME, GetClientsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCreditAccountByCardResponse")
	public JAXBElement<GetCreditAccountByCardResponse> createGetCreditAccountByCardResponse(GetCreditAccountByCardResponse value) {
		return new JAXBElement<GetCreditAccountByCardResponse>(_GetCreditAccountByCardResponse_QNAME, GetCreditAccountByCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "addBonusTypeToInternalCardResponse")
	public JAXBElement<AddBonusTypeToInternalCardResponse> createAddBonusTypeToInternalCardResponse(AddBonusTypeToInternalCardResponse value) {
		return new JAXBElement<AddBonusTypeToInternalCardResponse>(_AddBonusTypeToInternalCardResponse_QNAME, AddBonusTypeToInternalCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getClients")
	public JAXBElement<GetClients> createGetClients(GetClients value) {
		// getClients is the unfiltered name. Its reply element, getClientsResponse, maps to
		// GetClientsResponse, which is distinct from the filtered getClientsByFilterResponse.
		return new JAXBElement<GetClients>(_GetClients_QNAME, GetClients.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "storeInternalCards")
	public JAXBElement<StoreInternalCards> createStoreInternalCards(StoreInternalCards value) {
		return new JAXBElement<StoreInternalCards>(_StoreInternalCards_QNAME, StoreInternalCards.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "storeClient")
	public JAXBElement<StoreClient> createStoreClient(StoreClient value) {
		// storeClient is the request name for the storeClientResponse element declared near the
		// top of the wrapper list. The two are registered separately, and their order does not
		// matter.
		return new JAXBElement<StoreClient>(_StoreClient_QNAME, StoreClient.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "setClientToCardResponse")
	public JAXBElement<SetClientToCardResponse> createSetClientToCardResponse(SetClientToCardResponse value) {
		return new JAXBElement<SetClientToCardResponse>(_SetClientToCardResponse_QNAME, SetClientToCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getClientsByFilterResponse")
	public JAXBElement<GetClientsByFilterResponse> createGetClientsByFilterResponse(GetClientsByFilterResponse value) {
		// getClientsByFilterResponse unmarshals into GetClientsByFilterResponse, a different class
		// from GetClientsResponse even though both names end in ClientsResponse.
		return new JAXBElement<GetClientsByFilterResponse>(_GetClientsByFilterResponse_QNAME, GetClientsByFilterResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "createInternalCards")
	public JAXBElement<CreateInternalCards> createCreateInternalCards(CreateInternalCards value) {
		return new JAXBElement<CreateInternalCards>(_CreateInternalCards_QNAME, CreateInternalCards.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getAllBonusTypesResponse")
	public JAXBElement<GetAllBonusTypesResponse> createGetAllBonusTypesResponse(GetAllBonusTypesResponse value) {
		return new JAXBElement<GetAllBonusTypesResponse>(_GetAllBonusTypesResponse_QNAME, GetAllBonusTypesResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "resendFailedCardsResponse")
	public JAXBElement<ResendFailedCardsResponse> createResendFailedCardsResponse(ResendFailedCardsResponse value) {
		return new JAXBElement<ResendFailedCardsResponse>(_ResendFailedCardsResponse_QNAME, ResendFailedCardsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "setClientToCard")
	public JAXBElement<SetClientToCard> createSetClientToCard(SetClientToCard value) {
		// Wrapping does not check the value against the element: any SetClientToCard is accepted
		// whether filled or empty, and null gives a nil element.
		return new JAXBElement<SetClientToCard>(_SetClientToCard_QNAME, SetClientToCard.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCashesWithNotLoadedCardsResponse")
	public JAXBElement<GetCashesWithNotLoadedCardsResponse> createGetCashesWithNotLoadedCardsResponse(GetCashesWithNotLoadedCardsResponse value) {
		return new JAXBElement<GetCashesWithNotLoadedCardsResponse>(_GetCashesWithNotLoadedCardsResponse_QNAME, GetCashesWithNotLoadedCardsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "removeBonusTypeFromInternalCardResponse")
	public JAXBElement<RemoveBonusTypeFromInternalCardResponse> createRemoveBonusTypeFromInternalCardResponse(RemoveBonusTypeFromInternalCardResponse value) {
		// removeBonusTypeFromInternalCardResponse is among the longest names. JAXB matches the
		// full string, so even a one-letter difference in so long a name leaves the incoming
		// element unknown to this registry.
		return new JAXBElement<RemoveBonusTypeFromInternalCardResponse>(_RemoveBonusTypeFromInternalCardResponse_QNAME, RemoveBonusTypeFromInternalCardResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardBonusHistoryResponse")
	public JAXBElement<GetCardBonusHistoryResponse> createGetCardBonusHistoryResponse(GetCardBonusHistoryResponse value) {
		return new JAXBElement<GetCardBonusHistoryResponse>(_GetCardBonusHistoryResponse_QNAME, GetCardBonusHistoryResponse.class, null, value);
	}

	/**
	 * getCardStatusResponse, the last declaration, maps to GetCardStatusResponse. Unmarshalling
	 * such a reply yields a JAXBElement whose getValue() gives that object, or null when isNil()
	 * is true.
	 */
	@XmlElementDecl(namespace = "http://cards.vallera.ru/", name = "getCardStatusResponse")
	public JAXBElement<GetCardStatusResponse> createGetCardStatusResponse(GetCardStatusResponse value) {
		return new JAXBElement<GetCardStatusResponse>(_GetCardStatusResponse_QNAME, GetCardStatusResponse.class, null, value);
	}
}
