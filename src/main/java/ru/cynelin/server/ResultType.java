package ru.cynelin.server;

/**
 * Вид скидки: процент, сумма или фиксированная цена.
 */
public enum ResultType {
    PERCENT,
    SUM,
    FIXSUM
}
