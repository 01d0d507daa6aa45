package ru.cynelin.start.catalog;

/**
 * Вид товара по коду маркировки
 */
public enum GoodsType {
    /** Обычный товар, код не распознан как код маркировки */
    PIECE,
    TOBACCO,
    SHOES,
    FURS,
    /** Прочие товары с кодом маркировки Data Matrix */
    MARKED
}
