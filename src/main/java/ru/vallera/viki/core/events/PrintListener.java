package ru.vallera.viki.core.events;

/**
 * Signal only; which documents to print is left to the implementor.
 */
public interface PrintListener {

    /**
     * Печать документов
     */
    void onPrint();
}
