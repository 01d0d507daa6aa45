package ru.vallera.pos.start.catalog;

/**
 * Этап загрузки справочника товаров.
 */
public enum ImportStatus {
    /** Читаются файлы Excel */
    EXCEL,
    /** Данные записываются в базу */
    DB,
    /** Загрузка закончена */
    FINISH
}
