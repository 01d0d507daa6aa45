package ru.vallera.pos.scales;

/**
 * Режим опроса весов.
 */
public enum WeightMode {
    /** Весы не опрашиваются */
    IDLE,
    /** Идет взвешивание: вес читается постоянно */
    WEIGHT
}
