package ru.vallera.viki.core.events;

/**
 * Signal only; the implementor opens the sort list on its own.
 */
public interface SortListener {

    /**
     * Вызвать список сортировки
     */
    void onSort();
}
