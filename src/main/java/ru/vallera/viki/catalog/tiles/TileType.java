package ru.vallera.viki.catalog.tiles;

/**
 * Содержимое плитки каталога.
 */
public enum TileType {
    /** Пустая плитка */
    EMPTY,
    /** Товар */
    PRODUCT,
    /** Группа плиток */
    GROUP
}
