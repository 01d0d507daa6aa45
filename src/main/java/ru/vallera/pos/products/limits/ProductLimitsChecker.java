package ru.vallera.pos.products.limits;

import ru.vallera.pos.CashException;
import ru.vallera.pos.check.PositionEntity;

/**
 * Both checks take one receipt position and report a refused sale by throwing CashException. Which
 * hierarchies are limited is up to the implementation.
 */
public interface ProductLimitsChecker {

    /**
     * Проверка допустимости товарной иеррархии, ограниченной для продажи конкретного распределения
     * 
     * @param pos
     * @throws CashException
     */
    void checkProductsLimitsBeforeFiscalize(PositionEntity pos) throws CashException;

    /**
     * Проверка допустимости продажи только одного распределения из чека конкретной товарной
     * иерархии, ограниченной для продажи конкретного распределения
     * 
     * @param pos
     * @throws CashException
     */
    void checkProductsLimitsBeforeFirstPaymentAdd(PositionEntity pos) throws CashException;
}
