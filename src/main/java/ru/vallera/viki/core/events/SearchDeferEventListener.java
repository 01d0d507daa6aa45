package ru.vallera.viki.core.events;

/**
 * Kept apart from SearchEventListener, so product and deferred searches stay distinct.
 */
public interface SearchDeferEventListener {

    /**
     * Поиск отложенного чека
     */
    void onDeferSearch();
}
