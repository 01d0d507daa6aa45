/*
 * Builds one cashier's section of a report by payment type from per-payment-class rows and an
 * optional cash in/out row. The constructor resolves each row's payment class to a PaymentType,
 * files the resolved rows in a map ordered by fiscal number and sums sale, return, annul and cash
 * in/out figures into resultData. The no-arg constructor gives a fixed totals label with an empty
 * map and a resultData whose counters are all 0.
 */
package ru.vallera.pos.check.reports;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ru.vallera.pos.payments.PaymentType;

public class CashierReportData {
    private String cashierName;
    /**
     * Ordered by PaymentType fiscal number through PayTypeComparator; types with equal fiscal
     * numbers count as one key.
     */
    private Map<PaymentType, PayTypeReportRow> dataByPaymentType = new TreeMap<>(new PayTypeComparator());
    private PayTypeReportRow resultData = new PayTypeReportRow();

    public CashierReportData() {
        cashierName = "ИТОГО:";
    }

    /**
     * data and paymentTypes must be non-null, since the loop and the lookup dereference them;
     * inOutData may be null, and then the cash in/out totals stay 0.
     */
    public CashierReportData(String cashierName, List<PayTypeReportRow> data, CashInOutReportRow inOutData, Map<String, PaymentType> paymentTypes) {
        this.cashierName = cashierName;

        long countSale = 0L;
        long countReturn = 0L;
        long countCashIn = 0L;
        long countCashOut = 0L;
        long sumSale = 0L;
        long sumReturn = 0L;
        long sumCashIn = 0L;
        long sumCashOut = 0L;

        long countAnul= 0L;
        long sumAnul= 0L;

        // A row counts only if its paymentClass is non-null and maps to a type; such rows get that
        // type set and feed the sale, return and annul totals and the map, while others add only
        // their annul count and sum, e.g. row A (sale 100, annul 10, known class) and row B (annul
        // 5, unknown class) give sumSale 100 and sumAnul 15.
        for (PayTypeReportRow cashierReportRow : data) {
            if (cashierReportRow.getPaymentClass() != null && paymentTypes.get(cashierReportRow.getPaymentClass()) != null) {
                cashierReportRow.setPaymentType(paymentTypes.get(cashierReportRow.getPaymentClass()));
                countSale += cashierReportRow.getCountSale();
                countReturn += cashierReportRow.getCountReturn();
                sumSale += cashierReportRow.getSumSale();
                sumReturn += cashierReportRow.getSumReturn();
                countAnul+= cashierReportRow.getCountAnul();
                sumAnul+= cashierReportRow.getSumAnul();
                // A later row whose type matches an earlier one by fiscal number replaces it in
                // the map, though both were already added to the totals.
                dataByPaymentType.put(cashierReportRow.getPaymentType(), cashierReportRow);
            } else {
                countAnul+= cashierReportRow.getCountAnul();
                sumAnul+= cashierReportRow.getSumAnul();
            }
        }

        // Cash in/out figures come only from inOutData; the cash in/out fields of the payment rows
        // are never summed here.
        if (inOutData != null) {
            countCashIn = inOutData.getCountCashIn();
            countCashOut = inOutData.getCountCashOut();
            sumCashIn = inOutData.getSumCashIn();
            sumCashOut = inOutData.getSumCashOut();
        }

        resultData.setCountSale(countSale);
        resultData.setCountReturn(countReturn);
        resultData.setCountCashIn(countCashIn);
        resultData.setCountCashOut(countCashOut);
        resultData.setSumSale(sumSale);
        resultData.setSumReturn(sumReturn);
        resultData.setSumCashIn(sumCashIn);
        resultData.setSumCashOut(sumCashOut);
        resultData.setSumAnul(sumAnul);
        resultData.setCountAnul(countAnul);
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public PayTypeReportRow getResultData() {
        return resultData;
    }

    public void setResultData(PayTypeReportRow resultData) {
        this.resultData = resultData;
    }

    public Map<PaymentType, PayTypeReportRow> getDataByPaymentType() {
        return dataByPaymentType;
    }

    public void setDataByPaymentType(Map<PaymentType, PayTypeReportRow> dataByPaymentType) {
        this.dataByPaymentType = dataByPaymentType;
    }

    /**
     * Only the cashier name is exposed, under the key tittle, for the section header.
     */
    public Map<String, Object> getMap(){
        Map<String, Object> result = new HashMap<>();
        result.put("tittle",cashierName);
        return result;
    }

    private class PayTypeComparator implements Comparator<PaymentType> {
        @Override
        public int compare(PaymentType o1, PaymentType o2) {
            return o1.getPaymentTypeFiscalNum().compareTo(o2.getPaymentTypeFiscalNum());
        }
    }
}
