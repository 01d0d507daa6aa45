package ru.vallera.pos.check.discount;

/**
 * Тип скидки.
 */
@Deprecated
public enum DiscountType {

    /**
     * Скидка в процентах.
     */
    PERCENT,

    /**
     * Скидка до определенной цены.
     */
    PRICE,

    /**
     * Скидка на определенную сумму.
     */
    SUM,
    
    /**
     * Округление.
     */
    ROUND,
}
