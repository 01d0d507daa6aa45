package ru.vallera.viki.core.events;

/**
 * No-op by default; override only where non-marked codes need handling.
 */
public interface NotExciseEventListener {

    /**
     * При получении не маркировочного кода
     */
    default void onIsNotExciseBarcode(String barcode) {
    }
}
