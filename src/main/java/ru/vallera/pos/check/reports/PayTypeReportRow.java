/*
 * One row of a report by payment type, also used as the per-cashier total that CashierReportData
 * fills. Counters and sums start at 0L and their getters read a null field as 0; the sale sum is
 * always read net of changeCash. incrementValues folds another row into this one to build totals,
 * getMap turns the row into a map of printable values, and getCopy gives a shallow clone.
 */
package ru.vallera.pos.check.reports;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.fiscalprinter.datastruct.documents.LongExtended;
import ru.vallera.pos.payments.PaymentType;

/**
 * Строка в отчете по видам оплат
 *
 *
 */
public class PayTypeReportRow implements Cloneable{
    
    private String cashierName;
    private Long countSale = 0L;
    private Long countReturn = 0L;
    private Long countAnul = 0L;
    private Long countCashIn = 0L;
    private Long countCashOut = 0L;

    private Long sumSale = 0L;
    private Long sumReturn = 0L;
    private Long sumAnul = 0L;
    private Long sumCashIn = 0L;
    private Long sumCashOut = 0L;
    private String tabNum;
    /**
     * Amount taken off sumSale whenever the sale sum is read through getSumSale, and so also off
     * getResultSum and the printed sumsale.
     */
    private Long changeCash = 0L;

    /**
     * класс вида оплаты
     */
    private String paymentClass;
    private Date shiftOpen;
    private Date shiftClosed;
    /**
     * вид оплаты, по которому формируется эта строка
     */
    private PaymentType paymentType;

    public Long getCountSale() {
        return countSale == null ? 0L: countSale;
    }

    public void setCountSale(Long countSale) {
        this.countSale = countSale;
    }

    public Long getCountReturn() {
        return countReturn == null ? 0L: countReturn;
    }

    public void setCountReturn(Long countReturn) {
        this.countReturn = countReturn;
    }

    public Long getCountAnul() {
        return countAnul == null ? 0L: countAnul;
    }

    public void setCountAnul(Long countAnul) {
        this.countAnul = countAnul;
    }

    public Long getCountCashIn() {
        return countCashIn == null ? 0L: countCashIn;
    }

    public void setCountCashIn(Long countCashIn) {
        this.countCashIn = countCashIn;
    }

    public Long getCountCashOut() {
        return countCashOut == null ? 0L: countCashOut;
    }

    public void setCountCashOut(Long countCashOut) {
        this.countCashOut = countCashOut;
    }

    /**
     * Returns the stored sale sum minus changeCash, e.g. sumSale 10000 and changeCash 500 give
     * 9500; a null sumSale gives 0 without subtracting anything, and a null changeCash counts as
     * 0.
     */
    public Long getSumSale() {
        return sumSale == null ? 0L: sumSale - getChangeCash();
    }

    public void setSumSale(Long sumSale) {
        this.sumSale = sumSale;
    }

    public Long getSumReturn() {
        return sumReturn == null ? 0L: sumReturn;
    }

    public void setSumReturn(Long sumReturn) {
        this.sumReturn = sumReturn;
    }

    public Long getSumAnul() {
        return sumAnul == null ? 0L: sumAnul;
    }

    public void setSumAnul(Long sumAnul) {
        this.sumAnul = sumAnul;
    }

    public Long getSumCashIn() {
        return sumCashIn == null ? 0L: sumCashIn;
    }

    public void setSumCashIn(Long sumCashIn) {
        this.sumCashIn = sumCashIn;
    }

    public Long getSumCashOut() {
        return sumCashOut == null ? 0L: sumCashOut;
    }

    public void setSumCashOut(Long sumCashOut) {
        this.sumCashOut = sumCashOut;
    }

    public String getPaymentClass() {
        return paymentClass;
    }
    
    public void setPaymentClass(String paymentClass) {
        this.paymentClass = paymentClass;
    }

    /**
     * Net result built on the getters: with sumSale 10000, changeCash 500 and sumReturn 2000 this
     * gives 9500 - 2000 = 7500.
     */
    public Long getResultSum() {
        return getSumSale() - getSumReturn();
    }

    public String getTabNum() {
        return tabNum;
    }

	public String getCashierName() {
		return cashierName;
	}

	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}

    public void setTabNum (String tabNum) {
        this.tabNum = tabNum;
    }

    /**
     * Adds the other row's counters and sums into this row's fields to build totals; this row's
     * own fields are unboxed directly, so they must be non-null. The sale sum is added net,
     * because the other row's getSumSale already has its changeCash taken off, while this row's
     * own changeCash is still subtracted when its sum is read. Cashier name, tab number, dates,
     * payment class and payment type stay unchanged.
     */
    public void incrementValues(PayTypeReportRow row) {
        this.countSale = this.countSale + row.getCountSale();
        this.countReturn = this.countReturn + row.getCountReturn();
        this.countAnul = this.countAnul + row.getCountAnul();
        this.countCashIn = this.countCashIn + row.getCountCashIn();
        this.countCashOut = this.countCashOut + row.countCashOut;

        this.sumSale = this.sumSale + row.getSumSale();
        this.sumReturn = this.sumReturn + row.getSumReturn();
        this.sumAnul = this.sumAnul + row.getSumAnul();
        this.sumCashIn = this.sumCashIn + row.getSumCashIn();
        this.sumCashOut = this.sumCashOut + row.getSumCashOut();
    }

    /**
     * Builds the values a printed form needs under lowercase keys: the payment type name in upper
     * case, or an empty string when no type is set; counts wrapped in LongExtended as stored; and
     * sums passed through CurrencyUtil.getSumForPrint first. sumsale and resultsum go through the
     * getters and so are net of changeCash, while the other sums use the raw fields.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("paymentname", paymentType != null ? paymentType.getPaymentTypeName().toUpperCase() : "");
        result.put("countsale", new LongExtended(countSale));
        result.put("countreturn", new LongExtended(countReturn));
        result.put("countanul", new LongExtended(countAnul));
        result.put("countcashin", new LongExtended(countCashIn));
        result.put("countcashout", new LongExtended(countCashOut));

        result.put("sumsale", new LongExtended(CurrencyUtil.getSumForPrint(getSumSale())));
        result.put("sumreturn", new LongExtended(CurrencyUtil.getSumForPrint(sumReturn)));
        result.put("sumanul", new LongExtended(CurrencyUtil.getSumForPrint(sumAnul)));
        result.put("sumcashout", new LongExtended(CurrencyUtil.getSumForPrint(sumCashOut)));
        result.put("sumcashin", new LongExtended(CurrencyUtil.getSumForPrint(sumCashIn)));
        result.put("resultsum", new LongExtended(CurrencyUtil.getSumForPrint(getResultSum())));
        return result;
    }

    /**
     * Because the class implements Cloneable, Object.clone gives a shallow field copy: Long and
     * String values are immutable, but the Date and PaymentType objects are shared with the
     * original.
     */
    public PayTypeReportRow getCopy(){
        try {
            return (PayTypeReportRow) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Date getShiftOpen() {
        return shiftOpen;
    }

    public void setShiftOpen(Date shiftOpen) {
        this.shiftOpen = shiftOpen;
    }

    public Date getShiftClosed() {
        return shiftClosed;
    }

    public void setShiftClosed(Date shiftClosed) {
        this.shiftClosed = shiftClosed;
    }

    public Long getChangeCash() {
        return changeCash == null ? 0L : changeCash;
    }

    public void setChangeCash(Long changeCash) {
        this.changeCash = changeCash;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }
}
