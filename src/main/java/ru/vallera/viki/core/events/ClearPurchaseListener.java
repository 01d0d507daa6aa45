/*
 * Callback for resetting the current receipt through onClearPurchase.
 */
package ru.vallera.viki.core.events;

public interface ClearPurchaseListener {

    /**
     * Сброс чека
     */
    void onClearPurchase();
}
