/*
 * Refund variant of the offline bonus report that also prints a transactionType flag and is marked
 * as a ServiceDocument.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.Date;
import java.util.HashMap;

public class BonusSberbankRefundReport extends BonusSberbankOfflineReport implements ServiceDocument {

    private boolean transactionType;

    public BonusSberbankRefundReport(String cardId, String terminalId, Date transactionDateTime, Long transactionSum, boolean transactionType, Cashier cashier) {
        super(cardId, terminalId, transactionDateTime, transactionSum, cashier);
        this.transactionType = transactionType;
    }

    @Override
    public HashMap<String, Object> getMap() {
        // The flag is put first, then the parent adds card, terminal and sum and returns the map.
        putInMap("transactionType", isTransactionType());
        return super.getMap();
    }

    public boolean isTransactionType() {
        return transactionType;
    }
}
