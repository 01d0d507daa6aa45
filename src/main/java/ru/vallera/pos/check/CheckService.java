package ru.vallera.pos.check;

import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.persistence.EntityManagerFactory;

import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.reports.ReportRangeDate;
import ru.cynelin.reports.ReportRangeLong;
import ru.vallera.cards.CardTypeEntity;
import ru.vallera.pos.AccessDeniedException;
import ru.vallera.pos.CashException;
import ru.vallera.pos.VoidCallback;
import ru.vallera.pos.catalog.CurrencyEntity;
import ru.vallera.pos.check.exception.CardAlreadyAddedException;
import ru.vallera.pos.check.exception.ChangeCountNotAvailableForProductTypeException;
import ru.vallera.pos.check.exception.CheckNotValidException;
import ru.vallera.pos.check.exception.CheckSumLimitException;
import ru.vallera.pos.check.exception.ChecksOnlyFromCurrentShiftException;
import ru.vallera.pos.check.exception.IncorrectSearchStringException;
import ru.vallera.pos.check.exception.InvalidPositionCountException;
import ru.vallera.pos.check.exception.MaxGoodsCountException;
import ru.vallera.pos.check.exception.MaxPaymentTypeAmountException;
import ru.vallera.pos.check.exception.MaxPaymentTypeQuantityException;
import ru.vallera.pos.check.exception.PaymentAlreadyAddedException;
import ru.vallera.pos.check.exception.PaymentMoreThenCheckSumException;
import ru.vallera.pos.check.exception.PositionAddingException;
import ru.vallera.pos.check.exception.RefundFullyCompletedException;
import ru.vallera.pos.check.exception.RefundIncorrectPurchaseException;
import ru.vallera.pos.check.exception.RefundPaymentException;
import ru.vallera.pos.check.exception.ShiftValidationException;
import ru.vallera.pos.check.reports.CashInOutReportRow;
import ru.vallera.pos.check.reports.PayTypeReportRow;
import ru.vallera.pos.check.reports.ProductReportRow;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DepartmentReport;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.payments.PaymentTransactionEntity;
import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.registration.RegistrationEntity;

/**
 *
 * Предоставляет интерфейс для pos-интерфейса, для управления текущим
 * чеком/смены/и.т.д.
 *
 */
public interface CheckService
{
	/**
	 * Наибольшая сумма чека в рублях (как maxCheckAmount в настройках по умолчанию).
	 */
	double MAX_CHECK_SUM = 999999999d;

	public void start();

	public void stop();

	// ** операции по позиции

	//insertType - если добавление сканированием или вызовом спец. экрана (ввод цены, веса и т.п.) и pos это допустил
	public void addPosition(PositionEntity position, int insertType, boolean addToWorkCheck, InsertType insertTypeViaOS) throws PositionAddingException;
	/**
	 * Only checks and reports refusal by throwing PositionAddingException. Since nothing is
	 * returned, a normal return means no refusal was raised.
	 */
	public void isPossibleToAddPosition(PositionEntity position, PurchaseEntity purchase) throws PositionAddingException;

	/**
	 * Удаление позиции
	 *
	 * @param position
	 * @param positionNum
	 * @return true - если позиция была последней и в чеке не осталось позиций
	 */
	public boolean deletePosition(PositionEntity position, int positionNum);

	/**
	 * Each refusal reason arrives as its own checked exception type. Callers can thus tell a bad
	 * count from a product-type, rights, goods-count or check-sum limit failure.
	 */
	public void changePosition(PositionEntity position, int number, boolean isInfo) throws InvalidPositionCountException,
	ChangeCountNotAvailableForProductTypeException, AccessDeniedException, MaxGoodsCountException, CheckSumLimitException;

	// ** операции по чеку

	void addCheckReturn(PurchaseEntity purchase, int typeCheck);
	void addCheckReturnAll(PurchaseEntity purchase, int typeCheck);

	void setDeferredCheck(PurchaseEntity purchase, int typeCheck);

	/**
	 * Производим фискализацию чека.
	 *
	 * @param foliosNumber
	 * @param typeCheck
	 */
	public void fiscalizeCheck(String foliosNumber, int typeCheck);

	public void fiscalizeRecoveredCheck(PurchaseEntity purchase);
	public void sentCheckToServer(PurchaseEntity purchase);

	public void saveCheck(PurchaseEntity purchase, int typeCheck);

	public void deferCheck(PurchaseEntity purchase, int typeCheck);

	public void cancelCheck(PurchaseEntity purchase, int typeCheck);

	public int getCurrentCheckNum();
	public int setCurrentCheckNum(int typeCheck);

	public PurchaseEntity getCheck(int typeCheck);

	public List<PositionEntity> getLastPositions(int number, long checkId);

	/**
	 * ПОиск чека по штрихкоду/номеру, дабы начать возврат или посмотреть инфу
	 * Проверки:
	 * 	- длина строки поиска
	 * 	- допустимость использования признака принадлежности чека текущей кассе
	 */
	PurchaseEntity searchCheck(String searchString) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException;
	/**
	 * ПОиск чека по штрихкоду/номеру, дабы начать его возврат
	 * Проверки:
	 * 	- длина строки поиска
	 * 	- допустимость использования признака принадлежности чека текущей кассе
	 * 	- признак того, может ли быть проведен возврат с заданным способом принятия касчета
	 *	- признак того, можно ли делать возврат по чеку по данной очереди
	 *	- возможность проведения возврата подарочного сертификата, для БР - всегда недоступно
	 */
	PurchaseEntity searchCheckForReturn(String searchString) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException, RefundIncorrectPurchaseException;
	/**
	 * Проверки при выборе чека для возврата
	 *	- признак того, может ли быть проведен возврат с заданным способом принятия касчета
	 *	- признак того, можно ли делать возврат по чеку по данной очереди
	 *	- возможность проведения возврата подарочного сертификата, для БР - всегда недоступно
	 */
	PurchaseEntity getCheckForReturn(PurchaseEntity purchase) throws RefundPaymentException, RefundFullyCompletedException, RefundIncorrectPurchaseException;

	/**
	 * Выдача списка позиций, доступных для возврата
	 */
	List<PositionEntity> getPositionsReturnAvailable(int typeCheck);

	// ** операции по ДС и по смене/Z-отчету

	ShiftEntity openShiftNew(String user, String pass, Long deviceNumber, Long deviceType, Long checksLimit, Long checkLimitSum, ShiftStatusData shiftStatusData) throws CashException;

	/**
	 * Takes an existing ShiftEntity and declares no checked exception. openShiftNew instead builds
	 * a shift from user, password, device and limits, and may throw CashException.
	 */
	public void openShift(ShiftEntity sh, ShiftStatusData shiftStatusData);

	public void closeShift(ShiftEntity sh);

	public void closeAllShifts();

	// Возвращает null если не открыта смена
	public ShiftEntity getShift();

	/**
	 * Сохраняет и проводит подсчет данных для отчета, а так же если надо печатает/рисует его
	 */
	public ReportShiftEntity createReport(ReportShiftEntity report);

	// ** операции с чеком на уровне фискального принтра

	public DepartmentReport createDepartmentReport();
	
	/**
	 * CheckNotValidException is the only checked failure declared for starting fiscalization.
	 */
	public void fiscalizeStart(int number) throws CheckNotValidException;
	/**
	 * The start and finish halves are separate calls. cancelCheckStart is keyed by check number,
	 * while cancelCheckFinish is keyed by purchase and typeCheck.
	 */
	public void cancelCheckStart(int number);
	public PurchaseEntity getLastFiscalPurchase(String foliosNumber, boolean newSession);
	public DocumentEntity getLastDocument();

	public void restoreNonFiscalChecks();

	// ** операции со служебными чеками

	public void addIntroduction(IntroductionEntity introduction);
	public void addWithdrawal(WithdrawalEntity withdrawal);

	public void saveIntroduction(IntroductionEntity introduction);
	public void saveWithdrawal(WithdrawalEntity withdrawal);
	public void saveReportShift(ReportShiftEntity reportShift);
	/**
	 * Refusal reasons are distinct checked exceptions: too many payments of one type, too large an
	 * amount for a type, a payment above the check sum, or a payment already added.
	 */
	public void addPayment(PaymentEntity payment, int typeCheck) throws MaxPaymentTypeQuantityException, MaxPaymentTypeAmountException, PaymentMoreThenCheckSumException, PaymentAlreadyAddedException;
	/**
	 * Declares plain Exception, so callers must catch broadly. The specific limit exceptions of
	 * addPayment are not singled out here.
	 */
	public void addPaymentTransaction(PaymentTransactionEntity payment, int typeCheck) throws Exception;
	/**
	 * Returns a boxed Long, so callers should check for null before unboxing.
	 */
	public Long getPaymentReturnAvailable(PaymentEntity payment, int typeCheck);

	// ** операции с СК

	public SessionEntity createSessionCash(UserEntity user);
	public SessionEntity getSessionCash();
	public SessionEntity closeSessionCash();

	/**
	 * Each counter setter takes a boxed Long, so null is accepted by the signature.
	 */
	public void setCounterCashPurchase(Long aValue);
	public void setCounterCashlessPurchase(Long aValue);
	public void setCounterCashReturn(Long aValue);
	public void setCounterCashlessReturn(Long aValue);

	public Long getSurchargeValue(int sType);
	/**
	 * Overload of getSurchargeValue(int) that takes an explicit currency.
	 */
	public Long getSurchargeValue(CurrencyEntity currency, int sType);
	public Long getPaymentSum(int sType);
	public Long getCashPaymentSum(int typeCheck);

	/**
	 * Uses Integer rather than int, so the signature admits null both here and from
	 * getTypePriceNumber.
	 */
	public void setTypePriceNumber(Integer typePriceNumber, int typeCheck);
	public Integer getTypePriceNumber(int typeCheck);

	// рассчитывает сумму чека; позиция может быть еще не внесена в чек,
	// поэтому она передается отдельным параметром
	public Long calcCheckSum(PurchaseEntity purchase, PositionEntity position);

	// получает из БД данные о последней открытой/закрытой смене
	public ShiftEntity getLastShift(String user);

	public void setCheckToWork(PurchaseEntity purchase, boolean isInfo);
	public PurchaseEntity getOriginalPurchase(int typeCheck);

	// проводит проверку по счетчикам чека и z отчета
	public void validateShift(ShiftCounters shiftCounters) throws ShiftValidationException;

	/**
	 * A card already on the check is refused with CardAlreadyAddedException.
	 */
	public void addCard(String cardNumber, CardTypeEntity cardType, int typeCheck) throws CardAlreadyAddedException;
	public void deleteUniqueCoupons(List<String> listCouponToDelete, PurchaseEntity purchase);

	public Long getTransNumber(PaymentEntity payment);
	public Long getTransNumber(DocumentEntity document);

	/**
	 * Accepts any Object, so the entity type is checked only at run time.
	 */
	public void addEntity(Object _entity);

	public boolean existIntroductionCurrentShift();
	public boolean existXReportCurrentShift();

	/**
	 * Returns Object, so callers must test the runtime type. Declares plain Exception.
	 */
	public Object searchEntity(String searchString) throws Exception;

	/**
	 * The search-by-date and search-by-shift methods return arrays, not lists.
	 */
	public ShiftEntity[] searchShiftsByDate(Date date);

	public PurchaseEntity[] searchSalePurchasesByShift(ShiftEntity shift);
	public PurchaseEntity[] searchSalePurchasesByShiftWithoutDeps(ShiftEntity shift);

	public ReportShiftEntity searchZReportByShift(ShiftEntity shift, boolean isForReReading);
	
	public void fillZReportCounters(ReportShiftEntity zReport);

	public IntroductionEntity[] searchIntroductionsByShift(ShiftEntity shift);
	public WithdrawalEntity[] searchWithdrawalsByShift(ShiftEntity shift);

	public PurchaseEntity searchSalePurchaseByNumber(long number);
	
	public PurchaseEntity getPurchaseFullData(PurchaseEntity purchase);
	public PurchaseEntity getPurchaseByID(long id);

	/**
	 * These three searches declare the same exceptions as searchCheck: a bad search string, or a
	 * document outside the allowed shift.
	 */
	public IntroductionEntity searchIntroduction(String searchString) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException;
	public WithdrawalEntity searchWithdrawal(String searchString) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException;
	public ReportShiftEntity searchReportShift(String searchString) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException;

	/**
	 * getDocNum is boxed and may be null. getExpectedDocNum returns a primitive long and so always
	 * yields a number.
	 */
	public Long getDocNum();
	public long getExpectedDocNum();

	public PurchaseEntity getFiscalStartedCheck(ShiftEntity shift);

	public void cancelCheckFinish(PurchaseEntity purchase, int typeCheck);
	public void deferCheckFinish(PurchaseEntity purchase, int typeCheck);

	public Long getLastFiscalDocNum(ShiftEntity shift);
	public void setShiftToWork(ShiftEntity shift);

	public ShiftStatusData getShiftStatusData(ShiftEntity shift);

	public void updatePurchaseEntity(PurchaseEntity purchase);
	public void updateDocumentEntity(DocumentEntity document);
	public void deleteDocumentFromDB(DocumentEntity document);
	
	public Long getCountCancelledPurchase(ShiftEntity shift);
	public Long getCountIntroduction(ShiftEntity shift);
	public Long getCountWithdrawal(ShiftEntity shift);
	
	public void barcodeNotFound(String scannedBarcode, Long number, VoidCallback voidCallback);
	public void userLogOut(SessionEntity sessionEntity, Long number, VoidCallback voidCallback);
	public void toRepair(Long typeID, Long number, String comment, VoidCallback voidCallback);
	void clearDiscounts(int typeCheck);
	
	/**
	 * Takes the same inputs as getLastClosedShiftReport but declares no CashException.
	 */
	ShiftEntity getLastClosedShift(String user, String pass, Long checksLimit, Long checkLimitSum);
	ReportShiftEntity getLastClosedShiftReport(String user, String pass, Long checksLimit, Long checkLimitSum) throws CashException;
	
	/**
	 * Exposes the JPA factory, so callers can run their own persistence work beside this
	 * interface.
	 */
	public EntityManagerFactory getEntityManagerFactory();

	void fiscalizeCanceled(PurchaseEntity purchase);

	void setSentToServerStatus(DocumentEntity doc, SentToServerStatus status, String detail);
	
	/**
	 * These three report queries take the shift id. getBankSlipsByShiftNumber and
	 * getBankPurchasesByShiftNumber take the shift number, so the two keys must not be mixed.
	 */
	public List<ProductReportRow> getProductReportData (long id_shift);
	public List<PayTypeReportRow> getPaymentDataForCashierReport (long id_shift);
	public List<CashInOutReportRow> getCashInOutDataForCashierReport(long id_shift);
	public PurchaseEntity searchPurchaseByID(Long id);
	
	public List<List<String>> getBankSlipsByShiftNumber(long numberShift);
	public List<PurchaseEntity> getBankPurchasesByShiftNumber(long numberShift);
	
	public void addCheckListener(ChecksHandlerListener listener);
	
	List<PurchaseEntity> getReturnCheckWithoutLoyalTx();

	// ** текущий чек

	/** Текущий чек (null, если его нет) */
	public PurchaseEntity getCheck();

	public void addPayment(PaymentEntity payment);

	public void addPaymentTransaction(PaymentTransactionEntity transaction);

	public void changePosition(PositionEntity position);

	/** Добавляет карту в текущий чек; если чека нет, он создается через blankPurchase */
	public void addCard(String cardNumber, Supplier<PurchaseEntity> blankPurchase);

	/** Начинает возврат по чеку продажи, возвращает чек возврата */
	public PurchaseEntity addCheckReturn(PurchaseEntity salePurchase);

	/**
	 * Начинает возврат без чека продажи; fnNumber и fdNumber - реквизиты исходного документа, если известны.
	 * external - возврат по заданию внешней системы.
	 */
	public PurchaseEntity addCheckReturn(boolean external, String fnNumber, String fdNumber);

	public ShiftEntity getShift(String fnNumber, Long shiftNumber);

	public ShiftEntity getLastClosedShift();

	/** Текущий чек и состояние техпроцесса */
	public PurchaseEntry getCurrentPurchaseEntry();

	public boolean checkIsPresent();

	public boolean checkIsAbsent();

	/** Текущий чек с присвоенным номером */
	public PurchaseEntity getCheckWithNumber();

	public Long getCurrentCheckTransNumber();

	/** Текущий чек; если его нет, создается через purchaseSupplier */
	public PurchaseEntity getExistCheckOrCreate(Supplier<PurchaseEntity> purchaseSupplier);

	/** Делает переданный чек текущим (продажа по нему), возвращает текущий чек */
	public PurchaseEntity addCheckForSale(PurchaseEntity purchase);

	/** Делает текущим чек, созданный из отложенного */
	public PurchaseEntity addCheckForDefer(PurchaseEntity purchase);

	/** Создает текущий документ вскрытия тары */
	public PurchaseEntity addCheckTareOpening();

	/** Удаляет текущий чек, если в нем нет позиций */
	public void deletePurchaseIfEmpty(boolean force);

	public void addCustomer(PurchaseCustomerEntity customer, Supplier<PurchaseEntity> purchaseSupplier);

	public void deleteCustomer();

	public void applyPrePayment(Long sum);

	public void updateSettlementType(SettlementType settlementType, Long settlementSum);

	public void clearPayments();

	/** Убирает оплату из текущего чека */
	public void removePayment(PaymentEntity payment);

	public void clearPurchaseManualActions(PurchaseEntity purchase);

	public void saveDocument(PurchaseEntity purchase);

	public void updatePurchaseExtData(PurchaseEntity purchase);

	public void updatePayment(PaymentEntity payment);

	public void updatePositionEntity(PositionEntity position);

	public void swapExciseMarks(PositionSpiritsEntity first, PositionSpiritsEntity second);

	/** Можно ли добавить в чек позицию с этой акцизной маркой */
	public boolean isAllowExcise(String excise, boolean refund);

	/** Можно ли добавить в чек позицию с этим кодом маркировки */
	public boolean isAllowMarked(ParsedExciseBarcode markCode, boolean refund);

	// ** отложенные чеки и поиск

	public PurchaseEntity deleteDefer(PurchaseEntity purchase);

	public List<PurchaseEntity> getDeferredPurchasesByDocumentNumber(DocumentNumber documentNumber, int limit);

	public List<PurchaseEntity> getOpenPurchases(int limit);

	public List<PurchaseEntity> getPurchasesByBarcodeLike(String barcode, int limit);

	public List<PurchaseEntity> getPurchasesByCommentLike(String comment, int limit);

	public List<PurchaseEntity> getPurchasesByDateLike(String date, int limit);

	public List<PurchaseEntity> getPurchasesByTimeLike(String time, int limit);

	public List<PurchaseEntity> getPurchasesByNumber(String number, int limit);

	public List<PurchaseEntity> getPurchasesByShiftNumber(String shiftNumber, int limit);

	public List<PurchaseEntity> getPurchasesBySum(String sum, int limit);

	public List<PurchaseEntity> getPurchasesByDateCreate(LocalDate from, LocalDate to);

	public PurchaseEntity searchPurchase(String uniqueId);

	/** Чеки с этим номером документа (смена и номер или ФН и ФД) */
	public List<PurchaseEntity> searchPurchase(DocumentNumber documentNumber);

	/** Чеки по датам и времени закрытия, сумме (от и до) и дополнительному условию отбора */
	public List<PurchaseEntity> searchPurchase(LocalDate dateFrom, LocalDate dateTo, LocalTime timeFrom, LocalTime timeTo, Long totalFrom, Long totalTo, String additionalWhere);

	/** Аннулирует чек */
	public void cancelCheck(PurchaseEntity purchase);

	public PurchaseEntity searchLastCheque();

	public List<PurchaseEntity> searchPurchasesWithWrongTax();

	public DocumentEntity getDocumentByFD(Long fdNumber, String fnNumber);

	public DocumentEntity getDocumentByNumber(String fnNumber, Long shiftNumber, Long number, String type);

	// ** юрлица

	public LegalEntity getLegalEntityById(long id);

	public LegalEntity getLegalEntityByInn(String inn);

	public List<LegalEntity> searchLegalEntity(String text, int limit);

	public void saveLegalEntity(LegalEntity legalEntity);

	// ** смены

	public boolean isShiftOpened();

	public boolean isShiftClosed();

	/** Смена открыта дольше допустимого (24 часа) */
	public boolean isShiftOver();

	/** Сколько осталось до истечения смены */
	public Duration getShiftOverDuration();

	public void deleteAllShifts();

	public Long getFirstShiftNum(String fnNumber);

	public Long getLastShiftNum(String fnNumber);

	public List<String> getUsedFnNumbers();

	public void saveRegistration(RegistrationEntity registration);

	// ** отправка документов на сервер

	public List<? extends DocumentEntity> getUnsentDocuments(LocalDateTime from, int tryCount);

	/** Неотправленные документы сервера: hub - Кабинет, erp - ERP (отметки - updateSent с тем же именем сервера). */
	public List<? extends DocumentEntity> getUnsentDocuments(String server, LocalDateTime from, int tryCount);

	public void updateSent(Class<? extends DocumentEntity> type, Long id, String server, boolean sent);

	public void resetWrongSentDocuments(String query, LocalDateTime from);

	public void resetWrongSentDocuments(String query, String fnNumber, Long fromShift, Long toShift);

	// ** отчеты

	public DepartReport makeDepartReport(Long shiftNumber, String fiscalNum, String eklzNum);

	public List<SaleAlcoholReportPosition> getSellingPositionsByShift(long shiftNumber);

	public List<SaleAlcoholReportPosition> getSellingPositionsByDateRange(LocalDate from, LocalDate to);

	public GoodsReport makeGoodsReport(Long shiftNumber, String fnNumber);

	/** Отчет о товарах смены по кассирам (настройка "группировать по кассирам"): по отчету на кассира */
	public List<GoodsReport> makeGoodsReportsByCashier(Long shiftNumber, String fnNumber);

	/** Отчет о продажах за диапазон смен; selectFnNumber выбирает ФН, если их несколько */
	public Path makeSaleReportToExcel(Path dir, Function<Collection<String>, String> selectFnNumber, ReportRangeLong shifts);

	public Path makeSaleReportToExcel(Path dir, Function<Collection<String>, String> selectFnNumber, ReportRangeDate dates);

	/** Отчет о заказах (отложенных чеках) за диапазон смен */
	public Path makeOrdersReportToExcel(Path dir, Function<Collection<String>, String> selectFnNumber, ReportRangeLong shifts);

	public Path makeOrdersReportToExcel(Path dir, Function<Collection<String>, String> selectFnNumber, ReportRangeDate dates, List<PurchaseEntity> orders);

	public Path makeAlcoJournalToExcel(Path dir, ReportRangeDate range);

	public Path makeRestActsToExcel(Path dir, Map<String, EgaisRestsAct> acts, ReportRangeDate range);

	public Path makeWaybillsToExcel(Path dir, Map<String, EgaisWayBill> waybills, ReportRangeDate range);

	public Path makeWaybillForExternalSystem(Path dir, EgaisWayBill wayBill);
}
