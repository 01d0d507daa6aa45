package ru.vallera.viki.core.events;

/**
 * Generic barcode callback; excise, UUID and lottery codes have their own listeners.
 */
public interface BarcodeEventListener {

    /**
     * Считан ШК
     *
     * @param barcode ШК
     */
    void eventBarcode(String barcode);
}
