package ru.vallera.pos.fiscalprinter;

import java.util.List;
import java.util.Map;

import ru.vallera.pos.check.ReportPaymentTypeEntity;
import ru.vallera.pos.check.ReportPaymentTypeEntityPK;
import ru.vallera.pos.check.ReportShiftTaxesEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ShiftCounters;

/**
 * Shift report counters on top of ShiftCounters. All counters here are boxed Longs and stay null
 * until set, so readers that unbox them must check for null first.
 */
@SuppressWarnings("unused")
public class ReportCounters extends ShiftCounters {

    private Long countCashIn;
    private Long countCashOut;
    private Long sumCashIn;
    private Long sumCashOut;
    /**
     * Annulment count and sum are set separately; nothing here keeps them consistent with each
     * other.
     */
    private Long countAnnul;
    private Long sumAnnul;

    /**
     * Cash amount at shift opening, read and written only through getSumCashBegin and
     * setSumCashBegin.
     */
    private Long openShiftSum;
    private Long sumDiscount;
    /**
     * The payments map and the taxes list are kept by reference, so later changes the caller makes
     * to its instance show up here.
     */
    private Map<ReportPaymentTypeEntityPK, ReportPaymentTypeEntity> paymentsMap;
    private Long sumDiscountReturn;
    private List<ReportShiftTaxesEntity> taxes;

    /**
     * Возвращает суммы и количество по типам оплаты
     *
     * @return суммы и количество по типам оплаты
     */
    public Map<ReportPaymentTypeEntityPK, ReportPaymentTypeEntity> getPaymentsMap() {
        return paymentsMap;
    }

    /**
     * Устанавливает суммы и количество по типам оплаты
     *
     * @param paymentsMap замапленные типы оплаты
     */
    public void setPaymentsMap(Map<ReportPaymentTypeEntityPK, ReportPaymentTypeEntity> paymentsMap) {
        this.paymentsMap = paymentsMap;
    }

    /**
     * Устанавливает суммарное количество внесений в кассу
     *
     * @param countCashIn количество внесений
     */
    public void setCountCashIn(Long countCashIn) {
        this.countCashIn = countCashIn;
    }

    /**
     * Возвращает суммарное количество внесений в кассу
     *
     * @return количество внесений
     */
    public Long getCountCashIn() {
        return countCashIn;
    }

    /**
     * Устанавливает суммарное количество выносов из кассы
     *
     * @param cointCashOut количество выносов
     */
    public void setCountCashOut(Long cointCashOut) {
        this.countCashOut = cointCashOut;
    }

    /**
     * Возвращает суммарное количество выносов из кассы
     *
     * @return количество выносов
     */
    public Long getCountCashOut() {
        return countCashOut;
    }

    /**
     * Устанавливает сумму внесений в кассу
     *
     * @param sumCashIn сумма внесений
     */
    public void setSumCashIn(Long sumCashIn) {
        this.sumCashIn = sumCashIn;
    }

    /**
     * Возвращает сумму внесений в кассу
     *
     * @return сумма внесений
     */
    public Long getSumCashIn() {
        return sumCashIn;
    }

    /**
     * Устанавливает сумму выносов из кассы
     *
     * @param sumCashOut сумма выносов
     */
    public void setSumCashOut(Long sumCashOut) {
        this.sumCashOut = sumCashOut;
    }

    /**
     * Возвращает сумму выносов из кассы
     *
     * @return сумма выносов
     */
    public Long getSumCashOut() {
        return sumCashOut;
    }

    /**
     * @param countAnnul the countAnnul to set
     */
    public void setCountAnnul(Long countAnnul) {
        this.countAnnul = countAnnul;
    }

    /**
     * @return the countAnnul
     */
    public Long getCountAnnul() {
        return countAnnul;
    }

    /**
     *
     * @param sumAnnul the sumAnnul to set
     */
    public void setSumAnnul(Long sumAnnul) {
        this.sumAnnul = sumAnnul;
    }

    /**
     * @return the sumAnnul
     */
    public Long getSumAnnul() {
        return this.sumAnnul;
    }

    /**
     * @param openShiftSum the openShiftSum to set
     */
    public void setSumCashBegin(Long openShiftSum) {
        // Stores into openShiftSum; the property is exposed as sumCashBegin, so bean-style access
        // uses that name, not the field name.
        this.openShiftSum = openShiftSum;
    }

    /**
     * @return the openShiftSum
     */
    public Long getSumCashBegin() {
        return openShiftSum;
    }

    /**
     * @return the sumDiscount
     */
    public Long getSumDiscount() {
        return sumDiscount;
    }

    /**
     * @param sumDiscount the sumDiscount to set
     */
    public void setSumDiscount(Long sumDiscount) {
        this.sumDiscount = sumDiscount;
    }

    /**
     * @param sumDiscountReturn the sumDiscountReturn to set
     */
    public void setSumDiscountReturn(Long sumDiscountReturn) {
        this.sumDiscountReturn = sumDiscountReturn;
    }

    /**
     * @return the sumDiscountReturn
     */
    public Long getSumDiscountReturn() {
        return sumDiscountReturn;
    }

    /**
     * @return the taxes
     */
    public List<ReportShiftTaxesEntity> getTaxes() {
        return taxes;
    }

    /**
     * @param taxes the taxes to set
     */
    public void setTaxes(List<ReportShiftTaxesEntity> taxes) {
        this.taxes = taxes;
    }


}
