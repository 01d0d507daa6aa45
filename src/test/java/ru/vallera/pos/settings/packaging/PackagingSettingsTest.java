package ru.vallera.pos.settings.packaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The label printer is kept by name; a name that no printer has any more falls back to the receipt
 * printer of the fiscal printer, and an unset label format is the 57 x 59 mm label.
 */
public class PackagingSettingsTest {

    @Test
    public void unknownPrinterFallsBackToReceiptPrinter() {
        PackagingSettings settings = new PackagingSettings().load();
        settings.setSelectedPrinterName("No such printer " + System.nanoTime());

        DefaultPrintService printer = settings.getSelectedPrinter();

        assertTrue(printer.isReceiptPrinter());
        assertTrue(settings.getPrinters().get(0).isReceiptPrinter());
        settings.setSelectedPrinter(null);
    }

    @Test
    public void labelFormatIsKept() {
        PackagingSettings settings = new PackagingSettings().load();
        settings.setSelectedLabelFormat(null);
        assertEquals(LabelFormat.LABEL_57X59, settings.getSelectedLabelFormat());
        settings.setSelectedLabelFormat(LabelFormat.LABEL_57X59);
        assertEquals(LabelFormat.LABEL_57X59, new PackagingSettings().load().getSelectedLabelFormat());
        settings.setSelectedLabelFormat(null);
    }
}
