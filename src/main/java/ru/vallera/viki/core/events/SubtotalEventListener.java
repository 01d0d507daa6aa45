/*
 * Callback asking an implementer to calculate the receipt total.
 */
package ru.vallera.viki.core.events;

public interface SubtotalEventListener {

    /**
     * Рассчитать итог
     */
    void onSubtotal();
}
