package ru.cynelin.start.server.kontur_market.data;

import ru.cynelin.start.catalog.Tax;

/**
 * Ставка НДС позиции в именах Контур.Маркета, тех же, что читает KonturMarketProduct.getTax().
 */
public enum TaxType {
    no_Vat, vat_0, vat_10, vat_20, vat_22, vat_10_110, vat_20_120, vat_22_122, vat_5, vat_7, vat_5_105, vat_7_107;

    /**
     * Null и ставка без НДС дают no_Vat.
     */
    public static TaxType of(Tax tax) {
        if (tax == null) {
            return no_Vat;
        }
        switch (tax) {
            case NDS_0:
                return vat_0;
            case NDS_10:
                return vat_10;
            case NDS_20:
                return vat_20;
            case NDS_22:
                return vat_22;
            case NDS_10_CALCULATED:
                return vat_10_110;
            case NDS_20_CALCULATED:
                return vat_20_120;
            case NDS_22_CALCULATED:
                return vat_22_122;
            case NDS_5:
                return vat_5;
            case NDS_7:
                return vat_7;
            case NDS_5_CALCULATED:
                return vat_5_105;
            case NDS_7_CALCULATED:
                return vat_7_107;
            default:
                return no_Vat;
        }
    }
}
