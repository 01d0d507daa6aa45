package ru.vallera.viki.factory.data.entities;

/**
 * Этапы производства устройства
 */
public enum StepID {
    /** заводской тест */
    TEST
}
