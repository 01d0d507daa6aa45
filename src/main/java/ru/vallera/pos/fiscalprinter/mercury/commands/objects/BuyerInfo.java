/*
 * Carries a buyer's INN and name, both fixed by the constructor, with no getters or setters.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

import com.fasterxml.jackson.annotation.JsonAlias;

public class BuyerInfo {

    @JsonAlias("buyerINN")
    private String buyerINN;

    private String buyerName;

    public BuyerInfo(String buyerINN, String buyerName) {
        this.buyerINN = buyerINN;
        this.buyerName = buyerName;
    }
}
