/*
 * Declares the operations a cash register front end calls: the check with its positions and
 * payments, shifts, cash in and cash out, users and rights, fiscal printing and reports, bank,
 * scale, loyalty and product search. Many operations come in two forms: one returns a result or
 * throws a checked exception, and the other takes a callback or scenario listener and reports
 * through it. The interface holds no state, so which check, shift or user the no-argument getters
 * mean is up to the implementing class. lockOperation, unlockOperation and isOperationLocked are
 * meant to be used together.
 */
package ru.vallera.pos.techprocess;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import ru.vallera.cards.common.CardTypes;
import ru.vallera.pos.CashException;
import ru.vallera.pos.VoidCallback;
import ru.vallera.pos.bank.Bank;
import ru.vallera.pos.bank.BankAsync;
import ru.vallera.pos.bank.datastruct.ServiceBankOperation;
import ru.vallera.pos.cashdrawer.CashDrawerModule;
import ru.vallera.pos.catalog.BankNoteEntity;
import ru.vallera.pos.catalog.CurrencyEntity;
import ru.vallera.pos.catalog.ProductBaseInfo;
import ru.vallera.pos.catalog.ProductConfig;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CheckServiceAsync;
import ru.vallera.pos.check.DepartReport;
import ru.vallera.pos.check.ChecksHandlerListener;
import ru.vallera.pos.check.DocumentEntity;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.IntroductionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.ShiftEntity;
import ru.vallera.pos.check.WithdrawalEntity;
import ru.vallera.pos.check.exception.IncorrectSearchStringException;
import ru.vallera.pos.check.exception.RefundIncorrectPurchaseException;
import ru.vallera.pos.customerdisplay.CustomerDisplayPaymentType;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Correction;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DiscountsReport;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.loyal.LoyalAsync;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.payments.PaymentTransactionEntity;
import ru.vallera.pos.payments.PaymentType;
import ru.vallera.pos.registry.RegistryInfo;
import ru.vallera.pos.scale.ScaleAsync;
import ru.vallera.pos.services.ServicesServiceAsync;
import ru.vallera.pos.transport.TransportMessageType;
import ru.vallera.pos.user.Right;
import ru.vallera.pos.user.UserEntity;
import ru.vallera.pos.user.UserServiceAsync;
import ru.vallera.pos.user.exception.AccessTimeUserException;
import ru.vallera.setretailx.cash.CashVO;
import ru.vallera.wsclient.cards.present.PresentCardInformationVO;

public interface TechProcessInterface {
	
	boolean isNeedCashOut(); 
	boolean checkUserRight(Right right);
	Long getCurrentCash();
	boolean isShiftOpen();
	PurchaseEntity getCheck();
	PurchaseEntity getCheckWithNumber();
	PurchaseEntity getCheckOrNextCheckStub(boolean nextCheckStub);
	boolean isDrawerMustClose(); 
	Integer getCurrentCheckNum();
	/**
	 * Overloads getCheck(); the int picks a check by number, while the no-argument form returns
	 * whichever check the implementation treats as its own.
	 */
	PurchaseEntity getCheck(int num);
	CashDrawerModule getDrawerModule();
	/**
	 * Marked deprecated; error(String) is the overload that carries a code, and new calls should
	 * use it.
	 */
	@Deprecated
	void error();
	void error(String errOpCode);
	StatePurchase getPurchaseState();
	ShiftEntity getShift();
	String getFiscalPrinterInitialState();
	String getShiftSyncState();
	Long getPaymentSum();
	Long getSurchargeValue();
	Map<String,ProductConfig> getProductConfigs();
	Map<String,PaymentType> getPaymentTypes();
	/**
	 * PaymentType.equals compares only paymentTypeClass, so contains, indexOf or remove on these
	 * lists match any entry of the same class whatever its names, and an entry without a class
	 * matches only itself.
	 */
	List<PaymentType> getSortedPaymentTypes();
	boolean isPaymentAllowed(String paymentType);
	List<PaymentType> getSortedPaymentTypesForPaymentContainer();
	/**
	 * Synchronous overload whose failures surface as FiscalPrinterException; the overload taking a
	 * FiscalPrintCallback reports through the callback instead.
	 */
	void printFullCheckCopy(PurchaseEntity check) throws FiscalPrinterException;
	ProductConfig getProductConfig(String name);
	boolean isShiftMustClose();
	UserEntity getCurrentUser();
	UserServiceAsync getUserModule();
	List<PositionEntity> getLastPositions(long posCount);
	boolean isUserLoginBarcode(String barcode);
	BankNoteEntity getMaxBankNote();
	ShiftCounters getFiscalShiftCounters() throws FiscalPrinterException;
	Long getTransNumber();
	Bank getBankModule();
	CurrencyEntity getCurrency(); 
	BankAsync getBank();
	BankNoteEntity[] getAllBanknotes();
	ProductEntity searchProduct(String code) throws Exception;
	void setCashState(StateCash state, VoidCallback callback);
	/**
	 * Synchronous login that can throw AccessTimeUserException; the next overload returns nothing
	 * and answers through a TechProcessServiceAsync.UserLogin callback.
	 */
	UserEntity userLogin(UserEntity user) throws AccessTimeUserException;
	void userLogin(UserEntity user, TechProcessServiceAsync.UserLogin callback);
	Right[] getLastCheckedUserRights();
	CurrencyEntity[] getAllCurrencies();
	void eventTransportMessageReceived(TransportMessageType messageEntity);
	Long getCheckSum(PositionEntity position);
	boolean addPosition(PositionEntity position, InsertType insertType) throws Exception;
	/**
	 * One of three refund entry points: this one reports through a FiscalPrintCallback, while
	 * refund(PurchaseEntity) and refundAll(PurchaseEntity) throw instead.
	 */
	void refund(PurchaseEntity refundCheck, TechProcessServiceAsync.FiscalPrintCallback callback);
	void changePosition(PositionEntity position);
	boolean checkScaleModuleState();
	void confirmWeightChange();
	ServicesServiceAsync getServicesModule();
	int getMaxCharRow();
	Long getPaymentRefundAvailable(PaymentEntity payment);
	void addPayment(PaymentEntity payment) throws Exception;
	void addPaymentTransaction(PaymentTransactionEntity paymentTransaction) throws Exception;
	void printSlips(List<List<String>> slips, VoidCallback callback);
	void userLogout(VoidCallback callback);
	void cancelCheck(PurchaseEntity check, TechProcessServiceAsync.FiscalPrintCallback callback);
	/**
	 * isErrorInCheck and isNotPrintedOneMoreCheck are both boolean, so swapping them still
	 * compiles; argument order has to be checked by hand.
	 */
	void validationErrorResolve(boolean isErrorInCheck, ShiftEntity shift, boolean isNotPrintedOneMoreCheck,
			TechProcessServiceAsync.FiscalPrintCallback callback);
	boolean isPrinterFC4006Connected();
	ScaleAsync getScale();
	void searchCheckForRefund(String cardNumber, TechProcessServiceAsync.GetCheckSearch callback);
	PurchaseEntity getCheckForRefund(PurchaseEntity check) throws Exception;
	void refund(PurchaseEntity check) throws Exception;
	void goToDiscounts();
	void goToPayments();
	void refundAll(PurchaseEntity check) throws Exception;
	List<PaymentEntity> getCollapsedPayments(PurchaseEntity check);
	void deletePosition(PositionEntity position) throws CashException;
	Integer getKeyLockPosition();
	void confirm();
	void goToWaitGoods();
	void deferCheck(PurchaseEntity check, TechProcessServiceAsync.FiscalPrintCallback callback);
	boolean useSubtotal();
	boolean searchCard(String cardNumber) throws Exception;
	void fiscalizeCheck(PurchaseEntity refundCheck, TechProcessServiceAsync.FiscalPrintCallback callback);
	void saveCheck(PurchaseEntity check);
	LoyalAsync getLoyaltyModule();
	void printFullCheckCopy(PurchaseEntity purchase, TechProcessServiceAsync.FiscalPrintCallback callback);
	void printCheckCopy(PurchaseEntity purchase, TechProcessServiceAsync.FiscalPrintCallback callback);
	void setDeferredCheck(PurchaseEntity check) throws Exception;
	List<PositionEntity> getPositionsReturnAvailable();
	BankNoteEntity[] getAllBanknotes(CurrencyEntity curr);
	Double getCourse(CurrencyEntity curr);
	Double getCourse(String currCode);
	boolean isTaxInspectorMode() throws Exception;
	RegistryInfo getRegistryInfo();
	boolean isServerOnline();
	void declareCashDrawer(WithdrawalEntity w, DefaultScenaryListener defScenListener);
	void cashOut(CashOutScenaryListener cashOutScenListener);
	PurchaseEntity getLastFiscalCheck();
	DocumentEntity getLastDocument();
	void sendNewCashRequest() throws Exception;
	void closeShift(CloseShiftListener closeShiftListener);
	Long getSurchargeValue(CurrencyEntity currency);
	Long getCashPaymentSum();
	void searchShiftsByDate(Date currDate, CheckServiceAsync.GetShiftArray getShiftArray);
	void searchDocument(String num, TechProcessServiceAsync.GetDocument getDocument);
	void printZReportCopy(ShiftEntity shiftEntity, TechProcessServiceAsync.FiscalPrintCallback callback);
	void printCashInCopy(IntroductionEntity introductionEntity, TechProcessServiceAsync.FiscalPrintCallback callback);
	void printCashOutCopy(WithdrawalEntity withdrawalEntity, TechProcessServiceAsync.FiscalPrintCallback callback);
	void searchSalePurchasesByShift(ShiftEntity shiftEntity, CheckServiceAsync.GetChecks getChecks);
	PurchaseEntity getPurchaseFullData(PurchaseEntity purchaseEntity);
	PurchaseEntity[] searchSalePurchasesByShiftWithoutDeps(ShiftEntity shiftEntity);
	void searchIntroductionsByShift(ShiftEntity shiftEntity, CheckServiceAsync.GetIntroductions getIntroductions);
	void searchWithdrawalsByShift(ShiftEntity shiftEntity, CheckServiceAsync.GetWithdrawals getWithdrawals);
	/**
	 * Each row is an untyped Object array, so callers must read element positions and types
	 * exactly as the implementation fills them.
	 */
	List<Object[]> searchSaleGroups();
	ProductBaseInfo[] getProductsInSaleGroup(String groupData);
	void cashIn(CashInScenaryListener cashInScenaryListener);
	void XReport(DefaultScenaryListener defListener);

	/**
	 * XReport is overloaded on DefaultScenaryListener and DefaultScenarioListener, both with one
	 * parameter, so a call with a bare null does not compile unless it is cast or one type extends
	 * the other.
	 */
	void XReport(DefaultScenarioListener listener);
	void openShift(OpenShiftListener openShiftListener);
	void printBankDailyLog(BankDailyReportListener listener, String bankData);
	void searchCheck(final String qrCodeStr, final TechProcessServiceAsync.GetCheckSearch getCheckSearch);
	void searchCoupon(final String cardNum, final TechProcessServiceAsync.SearchCouponCallback callback); 
	CardTypes getCouponType(String value);
	boolean isCardExists(String values);
	/**
	 * Callback form of searchCard(String), which instead returns a boolean and can throw
	 * Exception.
	 */
	void searchCard(final String cardNum, final TechProcessServiceAsync.GetCardFound callback);
	void productNotFound(String code);
	List<ProductBaseInfo> getGoodsByPrice(Long price, int offset, int limit);
	List<ProductBaseInfo> getGoodsByItemLike(String nameGoods, int offset, int limit);
	List<ProductBaseInfo> getGoodsByNameLike(String nameGoods, int offset, int limit);
	void fiscalPrinterStop(TechProcessServiceAsync.FiscalPrintCallback callback);
	void fiscalPrinterStart(TechProcessServiceAsync.FiscalPrintCallback callback);
	void sendCashToRepair(TechProcessServiceAsync.SendCashToRepair sendCashToRepair);
	String getDocumentTypePendingPurge();
	PaymentType getPaymentType(String paymentType);
	void printControlTape(Long controlTapeNum) throws FiscalPrinterException;
	boolean isControlTapeEmpty();
	/**
	 * reportFrom and reportTo are declared as Object, so the compiler accepts any type and any
	 * check of what is passed falls to the implementation.
	 */
	void printFiscalReport(Object reportFrom, Object reportTo, String reportType, boolean isLongFiscalReport, boolean isCopy, DefaultScenaryListener defScenListener);
	void printProductReport(long productId, DefaultScenaryListener defScenListener);
	void printCashierReport(long cashierId, DefaultScenaryListener defScenListener);
	void processServiceBankOperation(ServiceBankOperation operationData, DefaultScenaryListener defScenListener);
	void printPurchaseDiscounts(PurchaseEntity purchase, DiscountsReport discountsReport) throws CashException;
	/**
	 * Its DiscountsReport result is the type printPurchaseDiscounts takes, so a report can be
	 * built here and then printed for the same purchase.
	 */
	DiscountsReport getPurchaseDiscounts(PurchaseEntity check);
	boolean canUseAdminCommand();
	void printPresentCard(PresentCardInformationVO cardVO) throws FiscalPrinterException;
	void printPresentCardReplace(PresentCardInformationVO oldCard, PresentCardInformationVO newCard) throws FiscalPrinterException;
	void addCheckListener(ChecksHandlerListener authorizationImpl);
	boolean needConfirmAge();
	boolean alwaysConfirmAge();
	void criticalError(String message);
	void startCriticalErrorBeeping();
	void stopCriticalErrorBeeping();
	TechProcessEvents getTechProcessEvents();
	/**
	 * Callers must handle or declare both IncorrectSearchStringException and
	 * RefundIncorrectPurchaseException.
	 */
	PurchaseEntity getSet5ReturnCheck(String number) throws IncorrectSearchStringException,
			RefundIncorrectPurchaseException;
	CashVO getCashParams() throws FiscalPrinterException;

	/**
	 * Returns the synchronous CheckService, while the search methods above take CheckServiceAsync
	 * callbacks.
	 */
	CheckService getCheckService();

	/** Открывает смену; printDocument - печатать отчет об открытии смены */
	void openShift(DefaultScenarioListener listener, boolean printDocument);

	/**
	 * Закрывает смену; auto - закрытие по заданию внешней системы, без участия кассира,
	 * printDocument - печатать отчет о закрытии смены.
	 */
	void closeShift(CloseShiftListener listener, boolean auto, boolean printDocument);

	/**
	 * Same arity as cashIn(CashInScenaryListener), so a bare null argument is ambiguous here too
	 * unless it is cast.
	 */
	void cashIn(CashInScenarioListener listener);

	/**
	 * Pairs with cashOut(CashOutScenaryListener) under the same null-argument rule as cashIn.
	 */
	void cashOut(CashOutScenarioListener listener);

	/** Аннулирует текущий чек */
	void cancelCheck();

	/**
	 * Like fiscalizeCheck and printCheckCopy below, this overload drops the FiscalPrintCallback
	 * and declares no checked exception, so the call itself tells the caller nothing about
	 * completion or failure.
	 */
	void deferCheck(PurchaseEntity purchase);

	void fiscalizeCheck(PurchaseEntity purchase);

	void printCheckCopy(PurchaseEntity purchase);

	/** Типы оплат, доступные для текущего чека, для дисплея покупателя */
	CustomerDisplayPaymentType[] getAvailablePaymentTypes();

	/**
	 * Блокирует операции с чеком на кассе (чек ведет внешняя система).
	 * onLongWait вызывается, если блокировки приходится ждать, onLocked - когда блокировка получена.
	 */
	void lockOperation(Runnable onLongWait, Runnable onLocked);

	/**
	 * Pairs with lockOperation, and isOperationLocked reports the state in between; nothing here
	 * sets a rule for nested locks or for an unlock without a lock.
	 */
	void unlockOperation();

	boolean isOperationLocked();

	void goToDiscountsForDefer();

	void removePayment(PaymentEntity payment);

	void printCorrection(Correction correction);

	void printCurrentFNReport();

	/**
	 * paid and printCopy are adjacent booleans, so the compiler cannot catch them being swapped.
	 */
	void printDeferCheck(PurchaseEntity purchase, boolean paid, boolean printCopy);

	void printDepartReport(DepartReport departReport);

	void printSecondCheck(PurchaseEntity purchase);

	/**
	 * Печатает документ вскрытия тары; onOpened получает вскрытые тары (для документа вывода из оборота).
	 */
	void printTareOpenDocument(PurchaseEntity purchase, Consumer<List<TareData>> onOpened);

	/** Переводит ставки НДС 20% на 22% */
	void switchTax22();
}
