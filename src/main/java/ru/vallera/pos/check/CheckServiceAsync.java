/*
 * Callback-style counterpart of the check operations: results arrive through a callback object
 * instead of a return value or a thrown exception. Result callbacks extend GetExecutor and add a
 * typed onSuccess, and operations that can fail also mix in FaultCallback so failures reach the
 * caller through it. The two members marked SyncCall, deletePosition and getShift, return their
 * values directly. Check-level calls pass an eventCheckID naming the check transaction, so
 * positions, payments and fiscalization for one check share that id.
 */
package ru.vallera.pos.check;

import java.util.Date;
import java.util.List;

import ru.vallera.cards.CardTypeEntity;
import ru.vallera.pos.FaultCallback;
import ru.vallera.pos.GetExecutor;
import ru.vallera.pos.SyncCall;
import ru.vallera.pos.VoidCallback;
import ru.vallera.pos.catalog.CurrencyEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DepartmentReport;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;
import ru.vallera.pos.payments.PaymentEntity;

public interface CheckServiceAsync {

    /**
     * Pairs completion with FaultCallback because adding a position can be rejected; the
     * synchronous addPosition throws PositionAddingException.
     */
    public interface AddPosition extends VoidCallback, FaultCallback {

    }

    public void start(VoidCallback aCallback);

    public void stop(VoidCallback aCallback);

    /**
     * Here the callback comes before insType, whereas in the synchronous addPosition insType is
     * the last parameter.
     */
    public void addPosition(PositionEntity aPositionEntity, int quantity, boolean aConfirmPrice, AddPosition aCallback,
                            InsertType insType);

    /**
     * SyncCall member: the boolean outcome is returned to the caller directly, with no callback.
     */
    @SyncCall
    public boolean deletePosition(PositionEntity aPositionEntity, int aEventCheckID);

    /**
     * Changing a position can fail in several ways (invalid count, product type, access, goods
     * count, sum limit in the synchronous form), so failures go to the FaultCallback side.
     */
    public interface ChangePosition extends VoidCallback, FaultCallback {

    }

    public void changePosition(PositionEntity aPositionEntity, int quantity, boolean aConfirmPrice,
                               ChangePosition aCallback);

    public void addCheckReturn(PurchaseEntity aCheckDocument, int aEventCheckID, VoidCallback aCallback);

    public void addCheckReturnAll(PurchaseEntity aCheckDocument, int aEventCheckID, VoidCallback aCallback);

    public void setDeferredCheck(PurchaseEntity aCheckDocument, int aEventCheckID, VoidCallback aCallback);

    public void fiscalizeCheck(String aCheckData, int aEventCheckID, VoidCallback aCallback);

    public void saveCheck(PurchaseEntity aCheckDocument, int aEventCheckID, VoidCallback aCallback);

    public void deferCheck(PurchaseEntity aCheckDocument, int aEventCheckID, VoidCallback aCallback);

    /**
     * Deferring and cancelling each have a separate finish call that takes the same check and
     * eventCheckID.
     */
    public void deferCheckFinish(PurchaseEntity aCheckDocument, int aEventCheckID, VoidCallback aCallback);

    public void cancelCheck(PurchaseEntity checkDocument, int aEventCheckID, VoidCallback aCallback);

    public void cancelCheckFinish(PurchaseEntity checkDocument, int aEventCheckID, VoidCallback aCallback);

    /**
     * Single-check result callback, used directly by lookups by number, id, fiscal state or
     * original purchase, and through GetCheckSearch and GetCheckForReturn.
     */
    public interface GetCheck extends GetExecutor {

        void onSuccess(PurchaseEntity aPurchaseEntity);

    }

    public void getCheck(int aEventCheckID, GetCheck aCallback);

    public interface GetPositions extends GetExecutor {

        void onSuccess(List<PositionEntity> positionList);
    }

    /**
     * count is a long, matching the synchronous getLastPositions.
     */
    public void getLastPositions(int aEventCheckID, long count, GetPositions aCallback);

    /**
     * Adds FaultCallback because the synchronous searches throw on a malformed search string or a
     * check outside the current shift.
     */
    public interface GetCheckSearch extends GetCheck, FaultCallback {

    }

    public void searchCheck(String keyString, GetCheckSearch aCallback);

    public void searchCheckForReturn(String s, GetCheckSearch aCallback);

    /**
     * Same shape as GetCheckSearch but a distinct type; the synchronous getCheckForReturn throws
     * refund-specific exceptions.
     */
    public interface GetCheckForReturn extends GetCheck, FaultCallback {

    }

    void getCheckForReturn(PurchaseEntity check, GetCheckForReturn aCallback);

    public void getPositionsReturnAvailable(int eventCheckID, GetPositions aCallback);

    public void openShift(ShiftEntity shift, ShiftStatusData st, VoidCallback callback);

    public void closeShift(ShiftEntity shift, VoidCallback callback);

    public void closeAllShifts(VoidCallback callback);

    /**
     * SyncCall member returning the current shift directly.
     */
    @SyncCall
    public ShiftEntity getShift();

    /**
     * Shared by createReport and searchZReportByShift.
     */
    public interface GetReport extends GetExecutor {

        void onSuccess(ReportShiftEntity aReportShiftEntity);

    }

    public void createReport(ReportShiftEntity z, GetReport callback);

    public interface GetDepartmentReport extends GetExecutor {

        void onSuccess(DepartmentReport aDepartmentReport);

    }

    public void createDepartmentReport(final GetDepartmentReport aCallback);

    /**
     * The FaultCallback side carries a validation failure; the synchronous fiscalizeStart throws
     * CheckNotValidException.
     */
    public interface FiscalizeStart extends VoidCallback, FaultCallback {

    }

    public void fiscalizeStart(final int eventCheckID, FiscalizeStart aCallback);

    /**
     * onlyCurrentShift limits the lookup to the current shift.
     */
    public void getLastFiscalPurchase(String regNumber, boolean onlyCurrentShift, GetCheck callback);

    public void restoreNonFiscalChecks(VoidCallback callback);

    public void addIntroduction(IntroductionEntity introductionEntity, VoidCallback callback);

    public void addWithdrawal(WithdrawalEntity withdrawalEntity, VoidCallback callback);

    public void saveIntroduction(IntroductionEntity introductionEntity, VoidCallback callback);

    public void saveWithdrawal(WithdrawalEntity withdrawalEntity, VoidCallback callback);

    public void saveReportShift(ReportShiftEntity reportShift, VoidCallback callback);

    /**
     * The synchronous addPayment throws on payment type count or amount limits, on overpaying the
     * check sum and on a duplicate payment; here these reach the FaultCallback side.
     */
    public interface AddPayment extends VoidCallback, FaultCallback {

    }

    public void addPayment(PaymentEntity payment, int eventCheckID, AddPayment callback);

    /**
     * Shared Long result callback for sums, surcharges, counts, document numbers and transaction
     * numbers.
     */
    public interface GetLongValue extends GetExecutor {

        void onSuccess(Long aLongValue);
    }

    public interface GetStringValue extends GetExecutor {

        void onSuccess(String aStringValue);
    }

    public void getPaymentReturnAvailable(final PaymentEntity checkPayment, final int eventCheckID,
                                          GetLongValue callback);

    /**
     * Shared by create, get and close session, each delivering a SessionEntity.
     */
    public interface GetSessionCash extends GetExecutor {

        void onSuccess(SessionEntity session);
    }

    public void createSessionCash(UserEntity userEntity, GetSessionCash aCallback);

    public void getSessionCash(GetSessionCash aCallback);

    public void closeSessionCash(GetSessionCash aCallback);

    /**
     * The four counter setters each assign a new value to one cash or cashless purchase or return
     * counter; the callback signals completion.
     */
    public void setCounterCashPurchase(final Long val, VoidCallback callback);

    public void setCounterCashlessPurchase(final Long val, VoidCallback callback);

    public void setCounterCashReturn(final Long val, VoidCallback callback);

    public void setCounterCashlessReturn(final Long val, VoidCallback callback);

    public void getSurchargeValue(int eventCheckID, GetLongValue callback);

    /**
     * Overload restricted to one currency; the other surcharge overload covers the whole check.
     */
    public void getSurchargeValue(final CurrencyEntity currency, final int eventCheckID, GetLongValue callback);

    public void getPaymentSum(final int eventCheckID, GetLongValue callback);

    public void getCashPaymentSum(final int eventCheckID, GetLongValue callback);

    public void setTypePriceNumber(Integer priceNumber, int eventCheckID, VoidCallback callback);

    public interface GetIntegerValue extends GetExecutor {

        void onSuccess(Integer aIntegerValue);
    }

    public interface GetDoubleValue extends GetExecutor {

        void onSuccess(Double aDoubleValue);
    }

    public void getTypePriceNumber(int eventCheckID, GetIntegerValue callback);

    /**
     * Takes eventCheckID where the synchronous calcCheckSum takes the purchase itself.
     */
    void calcCheckSum(int eventCheckID, PositionEntity forReturn, GetLongValue aCallback);

    public interface GetShift extends GetExecutor {

        void onSuccess(ShiftEntity aShiftEntity);
    }

    public void getLastShift(String keyString, GetShift callback);

    public void setCheckToWork(PurchaseEntity purchase, boolean isTransformByTradeInProgram, VoidCallback callback);

    public void getOriginalPurchase(int eventCheckID, GetCheck callback);

    /**
     * The FaultCallback side carries a mismatch between printer counters and stored data, reported
     * synchronously as ShiftValidationException.
     */
    public interface ValidateShift extends VoidCallback, FaultCallback {

    }

    public void validateShift(ShiftCounters shiftCounters, ValidateShift callback);

    /**
     * Generic completion-or-failure callback, used by addCard, which can fail when the card is
     * already in the check.
     */
    public interface VoidFaultCallback extends VoidCallback, FaultCallback {

    }

    /**
     * Passes eventCheckID where the synchronous addCard takes checkNum.
     */
    public void addCard(String barcode, CardTypeEntity cardType, int eventCheckID, VoidFaultCallback callback);

    public void getTransNumber(PaymentEntity pe, GetLongValue callback);

    public void getTransNumber(DocumentEntity document, GetLongValue callback);

    public void addEntity(Object document, VoidCallback callback);

    public void cancelCheckStart(final int eventCheckID, VoidCallback callback);

    /**
     * Delivers a primitive boolean, so there is no null state.
     */
    public interface GetBooleanValue extends GetExecutor {

        void onSuccess(boolean value);
    }
    public void existIntroductionCurrentShift(GetBooleanValue callback);

    public void existXReportCurrentShift(GetBooleanValue callback);

    /**
     * searchEntity can return different entity kinds, so the caller checks the runtime type of
     * value; failures arrive through FaultCallback.
     */
    public interface GetObjectValue extends GetExecutor, FaultCallback {

        void onSuccess(Object value);
    }

    public void searchEntity(String keyString, GetObjectValue callback);

    public interface GetShiftArray extends GetExecutor {

        void onSuccess(ShiftEntity[] shifts);
    }

    public void searchShiftsByDate(final Date date, GetShiftArray callback);

    public interface GetChecks extends GetExecutor {

        void onSuccess(PurchaseEntity[] purchases);
    }

    public void searchSalePurchasesByShift(ShiftEntity shift, GetChecks callback);

    /**
     * Unlike the synchronous searchZReportByShift, takes no flag for purchase and introduction
     * numbers.
     */
    public void searchZReportByShift(ShiftEntity shift, GetReport callback);

    public interface GetIntroductions extends GetExecutor {

        void onSuccess(IntroductionEntity[] introductions);
    }

    void searchIntroductionsByShift(ShiftEntity shift, GetIntroductions callback);

    public interface GetWithdrawals extends GetExecutor {

        void onSuccess(WithdrawalEntity[] withdrawals);
    }

    public void searchWithdrawalsByShift(ShiftEntity shift, GetWithdrawals callback);

    public void searchSalePurchaseByNumber(final long docNum, GetCheck callback);

    public void getPurchaseFullData(final PurchaseEntity check, GetCheck callback);

    public void getPurchaseByID(final long purchaseEntityId, GetCheck callback);

    public void getDocNum(GetLongValue callback);

    public interface GetDocument extends GetExecutor {

        void onSuccess(DocumentEntity document);
    }

    /**
     * Introduction, withdrawal and shift report searches all deliver their result typed as
     * DocumentEntity, with failures through FaultCallback.
     */
    public interface GetDocumentSearch extends GetDocument, FaultCallback {

    }

    public void searchReportShift(String s, GetDocumentSearch callback);

    public void searchIntroduction(String s, GetDocumentSearch callback);

    public void searchWithdrawal(String s, GetDocumentSearch callback);

    public void getFiscalStartedCheck(ShiftEntity currentShift, GetCheck callback);

    void getLastFiscalDocNum(ShiftEntity curShift, GetLongValue callback);

    void setShiftToWork(ShiftEntity aShift, VoidCallback aCallback);

    /**
     * Extends only FaultCallback, not GetExecutor, unlike the other result callbacks here.
     */
    public interface GetShiftStatus extends FaultCallback {

        void onSuccess(ShiftStatusData statusData);
    }

    public void getShiftStatusData(final ShiftEntity currentShift, final GetShiftStatus callback);

    public void updatePurchaseEntity(PurchaseEntity check, VoidCallback callback);

    public void updateDocumentEntity(DocumentEntity check, VoidCallback callback);

    public void deleteDocumentFromDB(DocumentEntity document, VoidCallback callback);

    public void getCountCancelledPurchase(ShiftEntity current, GetLongValue callback);

    public void getCountIntroduction(ShiftEntity current, GetLongValue callback);

    public void getCountWithdrawal(ShiftEntity current, GetLongValue callback);

    /**
     * The last three calls keep the synchronous signatures, which already take a VoidCallback.
     */
    void barcodeNotFound(String barcode, Long userId, VoidCallback callback);

    public void userLogOut(SessionEntity sessionCash, Long cashId, VoidCallback callback);

    public void toRepair(Long userId, Long cashId, String sostFm, VoidCallback callback);

    /**
     * Takes no callback, so the caller gets no completion or failure signal.
     */
    public void clearDiscounts(final int aEventCheckID);
}
