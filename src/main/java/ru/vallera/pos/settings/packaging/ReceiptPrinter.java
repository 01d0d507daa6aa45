package ru.vallera.pos.settings.packaging;

import ru.vallera.viki.lang.V;

/**
 * Печать этикеток на чековой ленте фискального регистратора (служебным документом)
 */
public class ReceiptPrinter extends DefaultPrintService {

    public ReceiptPrinter() {
        super(null);
    }

    @Override
    public String getName() {
        return V.L("Settings.Packaging.ReceiptPrinter");
    }

    @Override
    public boolean isReceiptPrinter() {
        return true;
    }

    @Override
    public String getSpinnerText(LabelFormat labelFormat) {
        return V.L("Purchase.Packaging.PrintingOnReceiptPrinter");
    }
}
