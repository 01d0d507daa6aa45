package ru.vallera.viki.core.events;

/**
 * Applies to the current receipt; no receipt is passed as an argument.
 */
public interface DeferEventListener {

    /**
     * Отложить текущий чек
     */
    void onDefer();
}
