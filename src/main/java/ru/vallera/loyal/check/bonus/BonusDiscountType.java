package ru.vallera.loyal.check.bonus;

/**
 * Вид бонусной скидки, для которой лояльность подбирает акцию и карту.
 */
public enum BonusDiscountType {
	/** оплата бонусами с бонусного счета */
	BONUS_ACCOUNT,
	/** скидка бонусами Спасибо от Сбербанка */
	BONUS_SBERBANK
}
