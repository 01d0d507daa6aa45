/*
 * Copies a cashier's INN and name into two final fields once, at construction.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

import com.fasterxml.jackson.annotation.JsonAlias;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;

public class CashierInfo {

    @JsonAlias("cashierINN")
    private final String cashierINN;

    private final String cashierName;

    /**
     * cashier must not be null; the name comes from getNullSafeName rather than from a plain name
     * getter.
     */
    public CashierInfo(Cashier cashier ) {
        cashierINN = cashier.getInn();
        cashierName = cashier.getNullSafeName();
    }
}
