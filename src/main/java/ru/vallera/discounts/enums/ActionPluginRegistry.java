package ru.vallera.discounts.enums;

/**
 * Виды плагинов, из которых собирается рекламная акция: условия применения, цель (товары) и
 * результат (скидка процентом, суммой или фиксированной ценой). Набор видов акции используется в
 * статистике для подсчёта однотипных акций.
 */
public enum ActionPluginRegistry {
	CARDS_RANGE,
	TIME_RANGE,
	WEEKDAYS,
	PURCHASE_SUM,
	CUSTOMER,
	SET,
	PRODUCTS,
	DISCOUNT_PERCENT,
	DISCOUNT_SUM,
	FIX_PRICE
}
