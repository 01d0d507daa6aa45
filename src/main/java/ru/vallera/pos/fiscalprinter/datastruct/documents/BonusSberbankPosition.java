/*
 * Describes one payment from a Sberbank bonus account: the sum, transaction id and operation date
 * are set through setters and turned into print fields by getMap.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.HashMap;

/**
 * Позиция с оплатой услуги от бонусного счета банка Сбербанк.
 *
 */
@SuppressWarnings("unused")
public class BonusSberbankPosition implements Mappable {

    private long sum;
    private String transactionID = null;
    private String dateOperation = null;
    /**
     * Kept for callers through its getter and setter; getMap does not print it.
     */
    private Long currentBonusesAmount = null; // текущее состояние баланса бонусов
    private HashMap<String, Object> map = new HashMap<>();

    /**
     * Возвращает сумму к оплате
     * @return  сумма
     */
    public long getSum() {
        return sum;
    }

    /**
     * Устанавливает сумму к оплате
     * @param sum сумма 
     */
    public void setSum(long sum) {
        this.sum = sum;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getDateOperation() {
        return dateOperation;
    }

    public void setDateOperation(String dateOperation) {
        this.dateOperation = dateOperation;
    }

    public Long getCurrentBonusesAmount() {
        return currentBonusesAmount;
    }

    public void setCurrentBonusesAmount(Long currentBonusSum) {
        this.currentBonusesAmount = currentBonusSum;
    }

    @Override
    public HashMap<String, Object> getMap() {
        // Built once on the first call and then cached, so later setter calls do not change what
        // is printed; the sum is wrapped in LongExtended as given, without CurrencyUtil
        // conversion.
        if(map.isEmpty()){
            map.put("paybonussum", new LongExtended(getSum()));
            map.put("paytransactionid", getTransactionID());
            map.put("paydateoperation", getDateOperation());
        }
        return map;
    }
}
