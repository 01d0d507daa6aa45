package ru.cynelin.loyalty.domain;

/**
 * Как применена лояльность к чеку.
 */
public enum DiscountType {
    /** Скидка */
    DISCOUNT,
    /** Начисление бонусов */
    ADD_POINTS,
    /** Списание бонусов */
    SPEND_POINTS,
    /** Получен подарок */
    GOT_GIFT
}
