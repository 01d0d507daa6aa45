package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.List;

/**
 * Реквизиты транзакции оплаты бонусами банка Сбербанк.
 */
public class BonusSberbankInfoReport extends BonusSberbankSlipDocument {

    /**
     * The slip lines are kept as the given list, not copied.
     */
    public BonusSberbankInfoReport(List<String> slip) {
        super(slip);
    }

}
