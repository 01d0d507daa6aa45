package ru.cynelin.server;

/**
 * Вид скидки: процент или сумма.
 */
public enum ResultType {
    PERCENT,
    SUM
}
