package ru.vallera.pos.check;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManagerFactory;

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

/**
 * Synchronous check and shift operations; CheckServiceAsync declares callback versions of most of
 * them.
 */
public interface CheckService {

    void start();

    void stop();

    /**
     * Позиция, которая есть в справочнике номенклатуры
     *
     * @param genPosReference - позиция, которая есть в справочнике номенклатуры
     * @param quantity        - количество
     * @param confirmPrice    - подтверждение введенной цены
     * @param insType         - тип действия
     * @throws PositionAddingException
     */
    void addPosition(PositionEntity genPosReference, int quantity, boolean confirmPrice, InsertType insType) throws PositionAddingException;

    /**
     * Nothing is returned, so a refusal can only come back as PositionAddingException.
     */
    void isPossibleToAddPosition(PositionEntity pos, PurchaseEntity purchase) throws PositionAddingException;

    /**
     * Unlike addPosition, this reports its outcome as a boolean and declares no checked
     * exceptions.
     */
    boolean deletePosition(PositionEntity p, int eventCheckID);

    /**
     * Each listed exception is checked, so every caller must handle all five.
     */
    void changePosition(PositionEntity p, int quantity, boolean confirmPrice) throws InvalidPositionCountException,
            ChangeCountNotAvailableForProductTypeException, AccessDeniedException, MaxGoodsCountException,
            CheckSumLimitException;

    void addCheckReturn(PurchaseEntity purchase, int eventCheckID);

    void addCheckReturnAll(PurchaseEntity purchase, int eventCheckID);

    void setDeferredCheck(PurchaseEntity check, int eventCheckID);

    /**
     * Takes the fiscal number as a string, not the check entity; the check is picked by
     * eventCheckID.
     */
    void fiscalizeCheck(String fiscalNum, int eventCheckID);

    void fiscalizeRecoveredCheck(PurchaseEntity check);

    void sentCheckToServer(PurchaseEntity check);


    /**
     * Обработчик чека, который считает чек закрытым до закрытия смены
     *
     * @param checkDocument - чек
     * @param eventCheckID  идентификатор, указезающий транзакцию, в рамках которой
     *                      выполняется обработка события
     */
    void saveCheck(PurchaseEntity checkDocument, int eventCheckID);

    /**
     * Обработчик чека, который переводит чек в режим "отложен"
     *
     * @param checkDocument - чек
     * @param eventCheckID  идентификатор, указезающий транзакцию, в рамках которой
     *                      выполняется обработка события
     */
    void deferCheck(PurchaseEntity checkDocument, int eventCheckID);

    /**
     * Обработчик чека, который переводит чек в режим "Удаление"
     *
     * @param checkDocument - чек
     * @param eventCheckID  идентификатор, указезающий транзакцию, в рамках которой
     *                      выполняется обработка события
     */
    void cancelCheck(PurchaseEntity checkDocument, int eventCheckID);

    /**
     * Getter and setter both use int; setCurrentCheckNum also returns an int.
     */
    int getCurrentCheckNum();

    int setCurrentCheckNum(int correctCheckId);

    /**
     * Получить чек
     *
     * @param eventCheckID идентификатор, указезающий транзакцию, в рамках которой
     *                     выполняется обработка события
     */
    PurchaseEntity getCheck(int eventCheckID);

    /**
     * получить осортированный в хронологическом порядке список последних добавленных в чек POSITION'ов.
     */
    List<PositionEntity> getLastPositions(int eventCheckID, long count);

    /**
     * Поиск чека по строке
     */
    PurchaseEntity searchCheck(String keyString) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException;

    /**
     * Unlike searchCheck, this can also throw RefundIncorrectPurchaseException.
     */
    PurchaseEntity searchCheckForReturn(String s) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException, RefundIncorrectPurchaseException;

    PurchaseEntity getCheckForReturn(PurchaseEntity check) throws RefundPaymentException, RefundFullyCompletedException, RefundIncorrectPurchaseException;

    List<PositionEntity> getPositionsReturnAvailable(int eventCheckID);

    /**
     * Sums are boxed Long, so null is accepted at compile time; failures surface as CashException.
     */
    ShiftEntity openShiftNew(String shiftNum, String shiftDocNum, Long summIn, Long summOut, Long summPurchase, Long summReturn, ShiftStatusData shiftStatusData) throws CashException;

    /**
     * Создание записи о новой смене и установка ее текущей.
     */
    void openShift(ShiftEntity shift, ShiftStatusData shiftStatusData);

    /**
     * Закрыть смену
     *
     * @param shift
     */
    void closeShift(ShiftEntity shift);

    /**
     * Закрыть все открытые смены
     */
    void closeAllShifts();

    /**
     * Получить текущую открытую смену.
     *
     * @return открытая смена
     */
    ShiftEntity getShift();

    /**
     * Создать отчет
     */
    ReportShiftEntity createReport(ReportShiftEntity reportShift);

    /**
     * Создать отчет выручка за период
     */
    DepartmentReport createDepartmentReport();

    /**
     * Фискализирует чек, если есть такая возможность для подключенных типов оплат.
     *
     * @param eventCheckID
     * @throws CheckNotValidException - чек не валидный
     */
    void fiscalizeStart(int eventCheckID) throws CheckNotValidException;


    /**
     * Takes only the transaction id; cancelCheckFinish also takes the check.
     */
    void cancelCheckStart(int eventCheckID);

    /**
     * Получить фискальный чек
     */
    PurchaseEntity getLastFiscalPurchase(String docNum, boolean onlyCurrShift);

    /**
     * Получить последний документ
     */
    DocumentEntity getLastDocument();

    void restoreNonFiscalChecks();

    /**
     * Добавка в кассу
     */
    void addIntroduction(IntroductionEntity introductionEntity);

    /**
     * Изъятие из кассы
     *
     * @param withdrawalEntity
     */
    void addWithdrawal(WithdrawalEntity withdrawalEntity);

    /**
     * Сохранить сущность добавка в кассу
     */
    void saveIntroduction(IntroductionEntity introductionEntity);

    /**
     * Сохранить сущность изъятие из кассы
     *
     * @param withdrawalEntity
     */
    void saveWithdrawal(WithdrawalEntity withdrawalEntity);

    void saveReportShift(ReportShiftEntity reportShiftEntity);

    /**
     * Внести платеж в чек
     *
     * @param pe      платеж
     * @param eventCheckID идентификатор транзакции
     */
    void addPayment(PaymentEntity pe, int eventCheckID) throws MaxPaymentTypeQuantityException, MaxPaymentTypeAmountException, PaymentMoreThenCheckSumException, PaymentAlreadyAddedException;

    /**
     * Declares plain Exception, so callers must catch everything.
     */
    void addPaymentTransaction(PaymentTransactionEntity tx, int eventCheckID) throws Exception;

    /**
     * Определяет сумму позиции(позиций), которая может быть возвращена оплатой
     */
    Long getPaymentReturnAvailable(PaymentEntity checkPayment, int eventCheckID);

    SessionEntity createSessionCash(UserEntity user);

    SessionEntity getSessionCash();

    SessionEntity closeSessionCash();

    /**
     * Задать значение счетчика суммы продаж наличными
     *
     * @param val новое состояние счетчика
     */
    void setCounterCashPurchase(Long val);

    /**
     * Задать значение счетчика суммы продаж безналичными
     *
     * @param val новое состояние счетчика
     */
    void setCounterCashlessPurchase(Long val);

    /**
     * Задать значение счетчика суммы возвратов наличными
     *
     * @param val новое состояние счетчика
     */
    void setCounterCashReturn(Long val);

    /**
     * Задать значение счетчика суммы возвратов безналичными
     *
     * @param val новое состояние счетчика
     */
    void setCounterCashlessReturn(Long val);

    /**
     * Overloaded: this form takes no currency; the next one takes a CurrencyEntity.
     */
    Long getSurchargeValue(int eventCheckID);

    /**
     * Получает суррчадж по валюте
     */
    Long getSurchargeValue(CurrencyEntity cur, int eventCheckID);

    /**
     * Возвращает сумму по типам оплаты для переданного чека
     */
    Long getPaymentSum(final int eventCheckID);

    /**
     * Возвращает сумму наличных оплат для переданного чека
     */
    Long getCashPaymentSum(final int eventCheckID);

    /**
     * Integer, so null can be passed; getTypePriceNumber returns Integer and may return null.
     */
    void setTypePriceNumber(Integer typePriceNumber, int eventCheckID);

    Integer getTypePriceNumber(int eventCheckID);

    /**
     * Расчитывает сумму возврата выбранных позиций, учитывая скидки по чеку.
     */
    Long calcCheckSum(PurchaseEntity purchase, PositionEntity forReturn);

    /**
     * Looks the shift up by a document number string; getLastClosedShift below takes more keys.
     */
    ShiftEntity getLastShift(String docNum);

    void setCheckToWork(PurchaseEntity p, boolean useSurcharge);

    PurchaseEntity getOriginalPurchase(int eventCheckID);

    /**
     * Вызывает сравнение показаний с принтера с данными в базе данных.
     */
    void validateShift(ShiftCounters shiftCounters) throws ShiftValidationException;

    /**
     * The third argument is named checkNum here and eventCheckID in the async version.
     */
    void addCard(String barcode, CardTypeEntity cardType, int checkNum) throws CardAlreadyAddedException;

    void deleteUniqueCoupons(List<String> barcodes, PurchaseEntity purchase);

    /**
     * Получить номер транзакции по типу оплаты
     */
    Long getTransNumber(PaymentEntity pe);

    /**
     * Получить номер транзакции по документу
     */
    Long getTransNumber(DocumentEntity document);

    /**
     * Сохраняет данные в базу.
     */
    void addEntity(Object document);

    boolean existIntroductionCurrentShift();

    boolean existXReportCurrentShift();

    /**
     * Ищет сущность по строке
     */
    Object searchEntity(String keyString) throws Exception;

    /**
     * The search methods below return arrays, not lists.
     */
    ShiftEntity[] searchShiftsByDate(Date date);

    PurchaseEntity[] searchSalePurchasesByShift(ShiftEntity shift);

    /**
     * Only the sync version takes this boolean; the async searchZReportByShift has no such flag.
     */
    ReportShiftEntity searchZReportByShift(ShiftEntity shift, boolean withPurchaseAndIntroductionNumbers);

    void fillZReportCounters(ReportShiftEntity report);

    IntroductionEntity[] searchIntroductionsByShift(ShiftEntity shift);

    WithdrawalEntity[] searchWithdrawalsByShift(ShiftEntity shift);

    /**
     * The number is a primitive long, so there is no null key.
     */
    PurchaseEntity searchSalePurchaseByNumber(long docNum);

    PurchaseEntity getPurchaseFullData(PurchaseEntity check);

    PurchaseEntity getPurchaseByID(long purchaseEntityId);

    IntroductionEntity searchIntroduction(String s) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException;

    WithdrawalEntity searchWithdrawal(String s) throws IncorrectSearchStringException,
                                                       ChecksOnlyFromCurrentShiftException;

    ReportShiftEntity searchReportShift(String s) throws IncorrectSearchStringException, ChecksOnlyFromCurrentShiftException;

    /**
     * Получить следующий номер документа
     */
    Long getDocNum();

    /**
     * Получить ожидаемый следующий номер документа
     */
    long getExpectedDocNum();

    /**
     * Takes the shift explicitly rather than using getShift().
     */
    PurchaseEntity getFiscalStartedCheck(ShiftEntity currentShift);

    /**
     * Finish step of cancelling, taking both the check and the transaction id.
     */
    void cancelCheckFinish(PurchaseEntity check, int eventCheckID);

    /**
     * Finish step of deferring, with the same arguments as cancelCheckFinish.
     */
    void deferCheckFinish(PurchaseEntity aCheckDocument, int aEventCheckID);

    /**
     * последний выданный в текущей смене фискальный номер
     */
    Long getLastFiscalDocNum(ShiftEntity curShift);

    void setShiftToWork(ShiftEntity curShift);

    ShiftStatusData getShiftStatusData(ShiftEntity shift);

    void updatePurchaseEntity(PurchaseEntity check);

    void updateDocumentEntity(DocumentEntity check);

    /**
     * удаление документа
     */
    void deleteDocumentFromDB(DocumentEntity document);

    /**
     * Получить количество аннулированых чеков
     */
    Long getCountCancelledPurchase(ShiftEntity current);

    /**
     * Получить количество внесений
     */
    Long getCountIntroduction(ShiftEntity current);

    /**
     * Получить количество изъятий
     */
    Long getCountWithdrawal(ShiftEntity current);

    void barcodeNotFound(String barcode, Long userId, VoidCallback callback);

    void userLogOut(SessionEntity session, Long cashId, VoidCallback callback);

    void toRepair(Long userId, Long cashId, String sostFm, VoidCallback callback);

    void clearDiscounts(int eventCheckID);

    /**
     * The same four arguments as getLastClosedShiftReport below, which alone declares
     * CashException.
     */
    ShiftEntity getLastClosedShift(String shiftNum, String lastShiftDocNum, Long shiftSummIn, Long shiftSummOut);

    /**
     * Получить отчет по последней закрытой смене. Открытая смена не учитывается
     */
    ReportShiftEntity getLastClosedShiftReport(String shiftNum, String lastShiftDocNum, Long shiftSummIn, Long shiftSummOut) throws CashException;

    /**
     * Exposes the JPA EntityManagerFactory directly, so callers can work with the store outside
     * this service.
     */
    EntityManagerFactory getEntityManagerFactory();

    void fiscalizeCanceled(PurchaseEntity fiscalPurchase);

    /**
     * Sets the status together with a free-text message.
     */
    void setSentToServerStatus(DocumentEntity d, SentToServerStatus sentToServerStatus, String msg);

    /**
     * The report queries below all take a primitive long document number.
     */
    List<ProductReportRow> getProductReportData(long docNum);

    List<PayTypeReportRow> getPaymentDataForCashierReport(long docNum);

    List<CashInOutReportRow> getCashInOutDataForCashierReport(long docNum);

    PurchaseEntity searchPurchaseByID(Long checkId);

    List<List<String>> getBankSlipsByShiftNumber(long docNum);

    /**
     * Registers a listener; the method takes no matching removal argument.
     */
    void addCheckListener(ChecksHandlerListener checkHandler);
    
    List<PurchaseEntity> getReturnCheckWithoutLoyalTx();
}
