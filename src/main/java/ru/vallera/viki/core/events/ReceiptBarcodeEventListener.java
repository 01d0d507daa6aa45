package ru.vallera.viki.core.events;

import ru.vallera.pos.check.DocumentNumber;
import ru.vallera.viki.core.base.ModeScenario;

/**
 * The current mode scenario is passed along with the parsed document number.
 */
public interface ReceiptBarcodeEventListener {

    /**
     * Распознан ШК с номером чека
     *
     * @param modeScenario сценарий режима
     * @param barcode      номер документа из ШК
     */
    void onDocumentNumberBarcode(ModeScenario modeScenario, DocumentNumber barcode);
}
