/*
 * Taxation regimes under the external names, converted from the fiscal printer's TaxMode.
 */
package ru.cynelin.start.server.kontur_market.data;

public enum TaxMode {
    common, simplified, simplifiedWithExpenses, envd, commonAgricultural, patent;

    /**
     * Maps each of the six printer modes one-to-one. Any other constant falls back to common, and
     * a null argument makes the switch throw.
     */
    public static TaxMode of(ru.vallera.pos.fiscalprinter.TaxMode taxMode) {
        switch (taxMode) {
            case DEFAULT:
                return common;
            case SIMPLE:
                return simplified;
            case SIMPLE_WO:
                return simplifiedWithExpenses;
            case ENVD:
                return envd;
            case AGRICULT:
                return commonAgricultural;
            case PATENT:
                return patent;
        }
        return common;
    }

}
