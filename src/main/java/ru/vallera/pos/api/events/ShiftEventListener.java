/*
 * Listener told when a shift opens, with its number, and when it closes.
 */
package ru.vallera.pos.api.events;

import ru.vallera.pos.spi.POSEventListener;

public interface ShiftEventListener extends POSEventListener {

    void onShiftOpened(int shiftNumber);
    void onShiftClosed();
}
