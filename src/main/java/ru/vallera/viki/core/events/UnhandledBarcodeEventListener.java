package ru.vallera.viki.core.events;

/**
 * Receives barcodes that no other barcode handler accepted.
 */
public interface UnhandledBarcodeEventListener {

    /**
     * Нет обработчика для ШК
     *
     * @param barcode ШК
     */
    void onUnhandledBarcode(String barcode);
}
