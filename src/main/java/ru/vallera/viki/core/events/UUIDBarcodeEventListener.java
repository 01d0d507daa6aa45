package ru.vallera.viki.core.events;

import java.util.UUID;

/**
 * Receives an already parsed UUID rather than the raw barcode string.
 */
public interface UUIDBarcodeEventListener {

    /**
     * Распознан код в формате uuid
     *
     * @param uuid код
     */
    void onUUIDBarcode(UUID uuid);
}
