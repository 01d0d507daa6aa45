package ru.cynelin.loyalty.domain.welcome.classes;

/**
 * Данные об активной накопительной программе лояльности.
 */
public class AccumulationsLoyaltyMeta {
}
