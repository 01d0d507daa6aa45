/*
 * Declares the service surface that point-of-sale code calls to drive sales, payments, refunds,
 * shifts, fiscal printing, text display and lookups of products, cards, currencies and documents.
 * Many operations come as a pair of overloads sharing a name: a form marked @SyncCall that returns
 * its result or throws directly, and a form that takes a nested callback and passes the result to
 * onSuccess. The nested Get* callbacks extend GetExecutor and carry one typed onSuccess. Callbacks
 * that also extend FaultCallback, or VoidCallback when there is no result, combine those
 * supertypes' members. Some members use neither form and return or act directly, and a few reuse
 * callback types from CheckServiceAsync and FiscalPrinterAsync.
 */
package ru.vallera.pos.techprocess;

import java.util.Date;
import java.util.List;

import ru.vallera.cards.common.CardTypes;
import ru.vallera.pos.CashException;
import ru.vallera.pos.FaultCallback;
import ru.vallera.pos.GetExecutor;
import ru.vallera.pos.SyncCall;
import ru.vallera.pos.VoidCallback;
import ru.vallera.pos.bank.BankAsync;
import ru.vallera.pos.cards.types.OperationInfo;
import ru.vallera.pos.catalog.BankNoteEntity;
import ru.vallera.pos.catalog.CurrencyEntity;
import ru.vallera.pos.catalog.ProductBaseInfo;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductType;
import ru.vallera.pos.check.CheckServiceAsync;
import ru.vallera.pos.check.DocumentEntity;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.IntroductionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.check.WithdrawalEntity;
import ru.vallera.pos.check.exception.IncorrectSearchStringException;
import ru.vallera.pos.check.exception.RefundIncorrectPurchaseException;
import ru.vallera.pos.customerdisplay.CustomerDisplayAsync;
import ru.vallera.pos.externalProcessings.ExternalProcessings;
import ru.vallera.pos.fiscalprinter.FiscalPrinterAsync;
import ru.vallera.pos.loyal.Loyal;
import ru.vallera.pos.loyal.LoyalAsync;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.payments.PaymentType;
import ru.vallera.pos.registry.RegistryInfo;
import ru.vallera.pos.scale.Scale;
import ru.vallera.pos.scale.ScaleAsync;
import ru.vallera.pos.services.ServicesServiceAsync;
import ru.vallera.pos.transport.TransportMessageType;
import ru.vallera.pos.user.Right;
import ru.vallera.pos.user.UserEntity;
import ru.vallera.pos.user.UserServiceAsync;

/**
 * Nothing here fixes which form a caller must use. Both forms of a pair take the same arguments
 * apart from the callback, so a caller can switch between them without changing its input.
 */
public interface TechProcessServiceAsync {

	/**
	 * The callback overload does not receive this boolean through onSuccess. It reports the two
	 * outcomes through stateOn and stateOff on CheckScaleModuleState.
	 */
	@SyncCall
	boolean checkScaleModuleState();

	void checkScaleModuleState(CheckScaleModuleState callback);

	@SyncCall
	int getRowsCount() throws Exception;

	@SyncCall
	int getColumnsCount() throws Exception;

	void clearText(ClearText callback);

	void setText(int row, int column, String text, SetText callback);

	/**
	 * There is no callback overload, so a position can be added only in this blocking form.
	 * InsertType is passed through to pick how the position is inserted, and failures surface as
	 * the declared Exception.
	 */
	@SyncCall
	boolean addPosition(PositionEntity position, InsertType type) throws Exception;

	/**
	 * The callback for getRowsCount(GetRowsCount) further down. It joins GetIntValue's
	 * onSuccess(int) with FaultCallback, so it has a failure path where the sync form throws.
	 */
	public static interface GetRowsCount extends GetIntValue, FaultCallback {
	}

	/**
	 * The payment type is given as a String code here, while getPaymentType further down resolves
	 * either a numeric id or a code.
	 */
	@SyncCall
	PaymentEntity createPaymentBase(String paymentType) throws Exception;

	public static interface AddPaymentBase extends GetExecutor, FaultCallback {

		void onSuccess(PaymentEntity paymentBase);

	}

	@SyncCall
	StateCash getCashState();

	void addPayment(PaymentEntity payment) throws Exception;

	public static interface AddPayment extends VoidCallback, FaultCallback {
	}

	@SyncCall
	Long getPaymentRefundAvailable(PaymentEntity payment);

	/**
	 * Both forms deliver a boxed Long, so the async form can pass null to onSuccess just as the
	 * sync form can return it.
	 */
	void getPaymentRefundAvailable(PaymentEntity payment, GetLongValue callback);

	@SyncCall
	boolean isTaxInspectorMode() throws Exception;

	void isTaxInspectorMode(IsTaxInspectorMode callback);

	public static interface IsTaxInspectorMode extends GetBooleanValue, FaultCallback {
	}

	/**
	 * Two overloads: one takes no argument, the other narrows the result to the given
	 * CurrencyEntity.
	 */
	@SyncCall
	BankNoteEntity[] getAllBanknotes();

	@SyncCall
	BankNoteEntity[] getAllBanknotes(CurrencyEntity currency);

	/**
	 * Looks a currency up by its String code. The overload below takes no argument.
	 */
	@SyncCall
	CurrencyEntity getCurrency(String currencyCode);

	@SyncCall
	CurrencyEntity getCurrency();

	@SyncCall
	CurrencyEntity[] getAllCurrencies();

	/**
	 * Declares Exception. The callback overload uses GetCheckForReturn, which adds FaultCallback
	 * to GetCheck so that a failure has a path there too.
	 */
	@SyncCall
	PurchaseEntity getCheckForRefund(PurchaseEntity check) throws Exception;

	void getCheckForRefund(PurchaseEntity check, GetCheckForReturn callback);

	@SyncCall
	PurchaseEntity getCheck();

	void getCheck(GetCheck callback);

	@SyncCall
	UserEntity getCurrentUser();

	void getCurrentUser(GetUser callback);

	@SyncCall
	Long getCurrentCash();

	void printCheckCopy(PurchaseEntity purchase, FiscalPrintCallback callback);

	@SyncCall
	List<PaymentEntity> getCollapsedPayments(PurchaseEntity check);

	public Long getTransNumber();

	List<PositionEntity> getLastPositions(long count);

	void getPositionsReturnAvailable(GetPositions callback);

	@SyncCall
	List<PositionEntity> getPositionsReturnAvailable();

	void userLogin(UserEntity user, UserLogin callback);

	void userLogout(VoidCallback callback);

	@SyncCall
	boolean useSubtotal();

	/**
	 * The result arrives as a DocumentEntity through GetDocument, which also extends
	 * FaultCallback.
	 */
	public void searchDocument(String barcodeData, GetDocument getDocumentCallback);

	@SyncCall
	Long getCheckSum(PositionEntity position);

	/**
	 * Four overloads cover every mix of with or without a CurrencyEntity and sync or callback.
	 * Each yields a boxed Long.
	 */
	@SyncCall
	Long getSurchargeValue();

	void getSurchargeValue(GetLongValue callback);

	void getSurchargeValue(CurrencyEntity currency, GetLongValue callback);

	@SyncCall
	Long getSurchargeValue(CurrencyEntity currency);

	/**
	 * These shift and cash-drawer operations take listener types instead of the nested callbacks
	 * declared here.
	 */
	void openShift(OpenShiftListener listener);

	void closeShift(CloseShiftListener listener);

	void XReport(DefaultScenaryListener listener);

	public void cashIn(CashInScenaryListener listener);

	public void cashOut(CashOutScenaryListener listener);

	void declareCashDrawer(WithdrawalEntity withdrawal, DefaultScenaryListener listener);

	/**
	 * The sync form throws. The async form reports through FiscalPrintCallback, the same type used
	 * by the other printing and check-closing operations.
	 */
	@SyncCall
	void setDeferredCheck(PurchaseEntity check) throws Exception;

	void setDeferredCheck(PurchaseEntity check, FiscalPrintCallback callback);

	void getShift(GetShift callback);

	void searchSalePurchaseByNumber(long cdocNum, GetCheck callback);

	@SyncCall
	ShiftEntity getShift();

	public void isShiftOpen(GetBooleanValue callback);

	public void searchCard(String cardnum, GetCardFound callback);

	public void searchCoupon(String barcode, SearchCouponCallback callback);

	@SyncCall
	void productNotFound(String barcode);

	@SyncCall
	ProductEntity searchProduct(String barcode) throws Exception;

	public void isServerOnline(GetBooleanValue callback);

	/**
	 * onSuccess takes a primitive boolean, so it can never carry null. GetLongValue and
	 * GetDoubleValue below take boxed Long and Double, which can.
	 */
	public static interface GetBooleanValue extends GetExecutor {

		public void onSuccess(boolean executed);

	}

	public static interface GetIntValue extends GetExecutor {

		public void onSuccess(int value);

	}

	public static interface GetLongValue extends GetExecutor {

		public void onSuccess(Long value);

	}

	public static interface GetDoubleValue extends GetExecutor {

		public void onSuccess(Double value);

	}

	public static interface GetShift extends GetExecutor {

		public void onSuccess(ShiftEntity value);

	}

	/**
	 * Has the same shape as GetCheckSearch further down: GetCheck plus FaultCallback. The two stay
	 * separate types, so each method's signature names its own.
	 */
	public static interface GetCheckForReturn extends GetCheck, FaultCallback {
	}

	public static interface GetCheck extends GetExecutor {

		public void onSuccess(PurchaseEntity value);

	}

	public static interface GetPurchaseState extends GetExecutor {

		public void onSuccess(StatePurchase value);

	}

	public static interface GetCashState extends GetExecutor {

		public void onSuccess(StateCash value);

	}

	public static interface GetUser extends GetExecutor {

		public void onSuccess(UserEntity value);

	}

	public static interface GetPositions extends GetExecutor {

		public void onSuccess(List<PositionEntity> value);

	}

	public void getRowsCount(GetRowsCount callback);

	public void getColumnsCount(GetColumnsCount callback);

	public static interface ClearText extends VoidCallback, FaultCallback {
	}

	public static interface SetText extends VoidCallback, FaultCallback {
	}

	public static interface GetColumnsCount extends GetIntValue, FaultCallback {
	}

	public void addPayment(PaymentEntity payment, AddPayment callback);

	/**
	 * Two no-argument outcome methods stand in for onSuccess(boolean). The type does not extend
	 * FaultCallback, so it declares no failure path.
	 */
	public static interface CheckScaleModuleState extends GetExecutor {

		void stateOn();

		void stateOff();

	}

	public static interface GetProductType extends GetExecutor {

		public void onSuccess(ProductType productType);

	}

	/**
	 * Used by searchCard(String, GetCardFound). The sync searchCard further down returns the same
	 * boolean and throws Exception in place of the fault callback.
	 */
	public static interface GetCardFound extends GetBooleanValue, FaultCallback {
	}

	/**
	 * Login reports one of three outcomes, each receiving a UserEntity: onSuccess, userNotFound or
	 * userAccessDenied. The type has no FaultCallback.
	 */
	public static interface UserLogin extends GetExecutor {

		public void onSuccess(UserEntity user);

		public void userNotFound(UserEntity user);

		public void userAccessDenied(UserEntity user);

	}

	public static interface GetLoyalProductsBatch extends GetExecutor, FaultCallback {

		public void onSuccess(List<Object> loyalInfo);

	}

	/**
	 * Declares no members of its own, so implementers get exactly VoidCallback's and
	 * FaultCallback's members.
	 */
	public static interface FiscalPrintCallback extends VoidCallback, FaultCallback {

	}

	public static interface SearchCouponCallback extends VoidCallback, FaultCallback {

	}

	public static interface GetPaymentTypes extends GetExecutor {
		void onSuccess(PaymentType[] paymentTypes);
	}

	/**
	 * fiscalizeCheck exists only in callback form. saveCheck's async overload takes a plain
	 * VoidCallback rather than FaultCallback.
	 */
	public void fiscalizeCheck(PurchaseEntity purchase, FiscalPrintCallback callback);
	@SyncCall
	void saveCheck(PurchaseEntity purchase);
	void saveCheck(PurchaseEntity purchase, VoidCallback callback);

	void deferCheck(PurchaseEntity purchase, FiscalPrintCallback callback);

	void cancelCheck(PurchaseEntity purchase, FiscalPrintCallback callback);

	public static interface SendCashToRepair extends VoidCallback, FaultCallback {

	}

	void sendCashToRepair(SendCashToRepair callback);

	public static interface GetLoyaltyModule extends GetExecutor {
		void onSuccess(LoyalAsync loyalty);
	}

	public void getUserModule(GetUserService callback);

	public void getLoyaltyModule(GetLoyaltyModule callback);

	/**
	 * refund and refundAll each come as a sync form that throws Exception and a
	 * FiscalPrintCallback form.
	 */
	@SyncCall
	void refund(PurchaseEntity check) throws Exception;

	void refund(PurchaseEntity check, FiscalPrintCallback callback);

	@SyncCall
	void refundAll(PurchaseEntity check) throws Exception;

	void refundAll(PurchaseEntity check, FiscalPrintCallback callback);

	void printFullCheckCopy(PurchaseEntity purchase, FiscalPrintCallback callback);

	@SyncCall
	void confirm();

	void confirm(VoidCallback callback);

	void setCurrentCheckNum(Integer checkNum);

	@SyncCall
	boolean isDrawerMustClose();

	public static interface GetCheckSearch extends GetCheck, FaultCallback {
	}

	public void searchCheck(String cardnum, GetCheckSearch callback);

	public void searchCheckForRefund(String cardnum, GetCheckSearch callback);

	/**
	 * The no-argument form is deprecated. error(String) is the sync form that carries a message,
	 * and error(VoidCallback) is the async form.
	 */
	@Deprecated
	@SyncCall
	void error();

	@SyncCall
	void error(String message);

	void error(VoidCallback callback);

	void keyPressed(VoidCallback callback);

	@SyncCall
	Double getCourse(CurrencyEntity currency);

	Double getCourse(String currencyCode);

	public static interface GetUserService extends GetExecutor {

		public void onSuccess(UserServiceAsync value);

	}

	/**
	 * Module accessors return the async interfaces BankAsync, UserServiceAsync, ScaleAsync and
	 * LoyalAsync. getScaleModule and getSynchLoyalty return the Scale and Loyal types instead.
	 */
	@SyncCall
	BankAsync getBank();

	@SyncCall
	UserServiceAsync getUserModule();

	@SyncCall
	ScaleAsync getScale();

	Scale getScaleModule();

	@SyncCall
	LoyalAsync getLoyaltyModule();

	@SyncCall
	Loyal getSynchLoyalty();

	@SyncCall
	boolean isServerOnline();

	@SyncCall
	public Long getLastDocNum();

	@SyncCall
	public ServicesServiceAsync getServicesModule();

	ProductBaseInfo[] getProductsInSaleGroup(String groupName);

	List<Object[]> searchSaleGroups();

	@SyncCall
	public PaymentType getPaymentType(Long paymentId);

	@SyncCall
	public PaymentType getPaymentType(String paymentCode);

	public ProductType getProductType(String typeCode);

	@SyncCall
	public CustomerDisplayAsync getCustomerDisplayModule();

	@SyncCall
	Integer getCurrentCheckNum();

	@SyncCall
	PurchaseEntity getCheck(int checkNumber);

	@SyncCall
	PurchaseEntity getLastFiscalCheck();

	@SyncCall
	DocumentEntity getLastDocument();

	@SyncCall
	String getShiftSyncState();

	@SyncCall
	Integer getKeyLockPosition();

	@SyncCall
	Right[] getLastCheckedUserRights();

	/**
	 * Takes two boolean flags and a ShiftEntity, and reports only through FiscalPrintCallback.
	 * There is no sync form.
	 */
	public void validationErrorResolve(boolean flag_remove, ShiftEntity selectedShift, boolean validate_server,
			FiscalPrintCallback callback);

	@SyncCall
	StatePurchase getPurchaseState();

	public void getPurchaseState(GetPurchaseState callback);

	/**
	 * Setting the cash state is available only with a VoidCallback. Reading it has both the sync
	 * getCashState and the GetCashState overload.
	 */
	public void setCashState(StateCash state, VoidCallback callback);

	/**
	 * These navigation calls and chargeOffBonuses are sync-only. Only chargeOffBonuses returns a
	 * value, an OperationInfo.
	 */
	@SyncCall
	void goToDiscounts();

	@SyncCall
	OperationInfo chargeOffBonuses();

	@SyncCall
	void goToPayments();

	@SyncCall
	void goToWaitGoods();

	/**
	 * getPaymentSum and getCashPaymentSum below each come as a sync boxed Long and a GetLongValue
	 * overload.
	 */
	@SyncCall
	Long getPaymentSum();

	void getPaymentSum(GetLongValue callback);

	@SyncCall
	Long getCashPaymentSum();

	void getCashPaymentSum(GetLongValue callback);

	public void getCashState(GetCashState callback);

	@SyncCall
	RegistryInfo getRegistryInfo();

	@SyncCall
	void eventTransportMessageReceived(TransportMessageType messageType);

	/**
	 * changePosition declares the broad Exception, while deletePosition declares only
	 * CashException.
	 */
	@SyncCall
	void changePosition(PositionEntity updatePosition) throws Exception;

	@SyncCall
	void deletePosition(PositionEntity position) throws CashException;

	@SyncCall
	void confirmWeightChange();

	void printSlips(List<List<String>> nonfiscalSlips, VoidCallback callback);

	@SyncCall
	int getMaxCharRow();

	/**
	 * These searches reuse callback types declared on CheckServiceAsync rather than nested ones.
	 */
	void searchEntity(String queryString, CheckServiceAsync.GetObjectValue callback);

	void searchShiftsByDate(Date date, CheckServiceAsync.GetShiftArray callback);

	void searchSalePurchasesByShift(ShiftEntity shift, CheckServiceAsync.GetChecks callback);

	void searchZReportByShift(ShiftEntity shift, CheckServiceAsync.GetReport callback);

	void searchIntroductionsByShift(ShiftEntity shift, CheckServiceAsync.GetIntroductions callback);

	void searchWithdrawalsByShift(ShiftEntity shift, CheckServiceAsync.GetWithdrawals callback);

	@SyncCall
	PurchaseEntity getPurchaseFullData(PurchaseEntity check);

	void getPurchaseFullData(PurchaseEntity check, GetCheck callback);

	void printZReportCopy(ShiftEntity closeShift, FiscalPrintCallback callback);

	void printCashInCopy(IntroductionEntity introduction, FiscalPrintCallback callback);

	void printCashOutCopy(WithdrawalEntity withdrawal, FiscalPrintCallback callback);

	@SyncCall
	void addRemoteCoupon(String barcode, CardTypes type) throws Exception;

	void fiscalPrinterStart(FiscalPrintCallback callback);

	void fiscalPrinterStop(FiscalPrintCallback callback);

	/**
	 * The fiscal counters and registration number are delivered through callback types declared on
	 * FiscalPrinterAsync.
	 */
	public void getFiscalShiftCounters(FiscalPrinterAsync.GetShiftCounters callback);

	public void getFiscalRegNum(FiscalPrinterAsync.GetStringValue callback);

	public static interface GetDocument extends GetExecutor, FaultCallback {

		public void onSuccess(DocumentEntity document);

	}

	@SyncCall
	String getFiscalPrinterInitialState();

	@SyncCall
	String getDocumentTypePendingPurge();

	@SyncCall
	boolean isPrinterFC4006Connected();

	@SyncCall
	boolean searchCard(String barcode) throws Exception;

	@SyncCall
	boolean isShiftMustClose();

	boolean isUserLoginBarcode(String barcode);

	@SyncCall
	ExternalProcessings getExternalProcessings();

	/**
	 * Declares two specific checked exceptions instead of Exception, so a caller must handle or
	 * rethrow each of them.
	 */
	@SyncCall
	PurchaseEntity getSet5ReturnCheck(String barcode) throws IncorrectSearchStringException,
			RefundIncorrectPurchaseException;
}
