package ru.vallera.pos.api.ext.loyal.dto;

/**
 * Вид предоставленной скидки
 */
public enum DiscountType {
    /** На сумму */
    SUM,
    /** На бонусы */
    BONUSES
}
