package ru.vallera.discounts;

/**
 * Вид рекламной акции.
 */
public enum ActionType {
	/** скидка на позицию или чек */
	DISCOUNT,
	/** скидка на набор товаров */
	SET_GOODS,
	/** начисление бонусов */
	BONUS
}
