package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.List;

/**
 * Базовый реквизит транзакции оплаты бонусами банка Сбербанк.
 */
public class BonusSberbankSlipDocument extends BonusSberbankDocument implements ServiceDocument {

    private List<String> slip; // строки чека
    
    public BonusSberbankSlipDocument(List<String> slip) {
        this.slip = slip;
    }

    /**
     * Includes the concrete class name and every slip line, so the output grows with the length of
     * the slip.
     */
    @Override
    public String toString() {
        return String.format("bonus-sberbank-slip-document [class: %s, slip: %s]", getClass().getSimpleName(), getSlip());
    }

    /**
     * Возвращает текст чека
     * @return   текст чека
     */
    public List<String> getSlip() {
        return slip;
    }
}
