/*
 * Callback fired when the time changes, through timeChanged.
 */
package ru.vallera.viki.core.events;

public interface TimeEventListener {

    /**
     * Время изменилось
     */
    void timeChanged();
}
