package ru.vallera.viki.core.events;

/**
 * Signal only; the implementor opens the filter list on its own.
 */
public interface FilterListener {

    /**
     * Вызвать список фильтров
     */
    void onFilter();
}
