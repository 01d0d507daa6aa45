package ru.vallera.viki.core.events;

/**
 * Position is a primitive long, so it can never be null.
 */
public interface PurchaseListener {

    /**
     * Выделить позицию в чеке
     *
     * @param position номер позиции в чеке
     */
    void onSelectPurchasePosition(long position);
}
