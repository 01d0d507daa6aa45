/*
 * Callback asking an implementer to reload its data through onRefresh.
 */
package ru.vallera.viki.core.events;

public interface RefreshListener {

    /**
     * Обновить данные
     */
    void onRefresh();
}
