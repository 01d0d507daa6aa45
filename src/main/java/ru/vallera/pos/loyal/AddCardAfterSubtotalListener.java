/*
 * Callback interface with a single no-argument event method.
 */
package ru.vallera.pos.loyal;

public interface AddCardAfterSubtotalListener {

    void eventAddCardAfterSubtotal();
}
