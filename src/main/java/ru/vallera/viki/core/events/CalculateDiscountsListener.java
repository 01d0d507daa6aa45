package ru.vallera.viki.core.events;

/**
 * The flag is a boxed Boolean, so implementations must handle a null value.
 */
public interface CalculateDiscountsListener {

    /**
     * Сигнал для пересчета скидок
     *
     * @param clearDiscounts true - сбросить скидки
     */
    void onCalculateDiscounts(Boolean clearDiscounts);
}
