package ru.vallera.viki.core.events;

/**
 * Receives a barcode already judged correct, as a plain string.
 */
public interface ValidBarcodeEventListener {

    /**
     * Считан корректный ШК
     *
     * @param barcode ШК
     */
    void eventValidBarcode(String barcode);
}
