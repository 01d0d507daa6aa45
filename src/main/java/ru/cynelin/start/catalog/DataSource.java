package ru.cynelin.start.catalog;

/**
 * Откуда взяты данные: из кабинета или созданы на кассе
 */
public enum DataSource {
    KABINET,
    LOCAL
}
