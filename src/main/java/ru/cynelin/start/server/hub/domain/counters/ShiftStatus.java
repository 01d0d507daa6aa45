/*
 * Shift state sent with the counters; ofBoolean maps true to OPEN and false to CLOSE.
 */
package ru.cynelin.start.server.hub.domain.counters;

public enum ShiftStatus {
    OPEN,
    CLOSE;

    public static ShiftStatus ofBoolean(boolean isShiftOpen){
        return isShiftOpen ? OPEN : CLOSE;
    }
}
