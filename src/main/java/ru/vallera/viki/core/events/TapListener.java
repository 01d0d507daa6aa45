package ru.vallera.viki.core.events;

/**
 * No coordinates are passed; only the fact of a tap is signalled.
 */
public interface TapListener {

    /**
     * Нажатие на экран
     */
    void onTap();
}
