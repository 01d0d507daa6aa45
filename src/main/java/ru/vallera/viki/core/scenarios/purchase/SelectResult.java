package ru.vallera.viki.core.scenarios.purchase;

/**
 * Что делать со списком товаров
 *
 */
public enum SelectResult {
    /**
     * UPSERT covers both adding and updating; DELETE is the only other action.
     */
    UPSERT, //добавить или обновить
    DELETE // удалить
}
