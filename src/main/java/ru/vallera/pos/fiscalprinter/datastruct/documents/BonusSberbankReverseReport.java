/*
 * Cancellation variant of the offline bonus report; it adds no fields and prints the same entries,
 * differing only by its class and the ServiceDocument marker.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.Date;

/**
 * Реквизиты отмены транзакции. Отмена оплаты бонусами банка Сбербанк.
 */
public class BonusSberbankReverseReport extends BonusSberbankOfflineReport implements ServiceDocument {

    public BonusSberbankReverseReport(String cardId, String terminalId, Date transactionDateTime, Long transactionSum, Cashier cashier) {
        super(cardId, terminalId, transactionDateTime, transactionSum, cashier);
    }

}
