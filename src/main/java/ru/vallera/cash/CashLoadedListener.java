/*
 * Callback interface with one no-argument method, eventCashLoaded.
 */
package ru.vallera.cash;

public interface CashLoadedListener {
    void eventCashLoaded();
}
