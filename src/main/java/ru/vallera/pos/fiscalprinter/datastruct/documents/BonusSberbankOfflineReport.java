/*
 * Carries the card, terminal, time and sum of a Sberbank bonus transaction together with the
 * cashier, and adds the card, terminal and sum to the print map before the parent document's map
 * is returned.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.Date;
import java.util.HashMap;

public class BonusSberbankOfflineReport extends BonusSberbankTemplateDocument {

    private String cardId;
    private String terminalId;
    private Date transactionDateTime;
    private Long transactionSum;

    public BonusSberbankOfflineReport(String cardId, String terminalId, Date transactionDateTime, Long transactionSum, Cashier cashier) {
        this.cardId = cardId;
        this.terminalId = terminalId;
        this.transactionDateTime = transactionDateTime;
        this.transactionSum = transactionSum;
        setCashier(cashier);
    }

    public String getCardId() {
        return this.cardId;
    }
    
    public String getTerminalId() {
        return this.terminalId;
    }
    
    public Date getTransactionDateTime() {
        return this.transactionDateTime;
    }
    
    public Long getTransactionSum() {
        return this.transactionSum;
    }
    
    @Override
    public HashMap<String, Object> getMap() {
        // These three entries are put on every call, before super.getMap(); the transaction time
        // is stored but not put in the map here.
        putInMap("bonussberbankcardid", getCardId());
        putInMap("bonussberbankterminalid", getTerminalId());
        putInMap("transactionsum", new LongExtended(getTransactionSum()));
        return super.getMap();
    }

}
