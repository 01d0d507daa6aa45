package ru.cynelin.loyalty.domain.welcome.classes;

/**
 * Данные об активной бонусной программе.
 */
public class BonusLoyaltyMeta {
}
