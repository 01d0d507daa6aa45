/*
 * Product search callback; subinterfaces override onSearch with default search flows.
 */
package ru.vallera.viki.core.events;

public interface SearchEventListener {

    /**
     * Поиск товара
     */
    void onSearch();
}
