package ru.vallera.viki.core.events;

public interface SearchByCatalogEventListener extends SearchEventListener {

    /**
     * Routes the generic search signal to the catalog lookup callback.
     */
    @Override
    default void onSearch() {
        onFindProductByCatalog();
    }

    /**
     * Получен результат поиска товара в номенклатуре по элементу справочника
     */
    void onFindProductByCatalog();
}
