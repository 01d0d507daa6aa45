package ru.cynelin.lottery.domain.objects;

/**
 * Операция с лотерейным билетом: продажа или выплата выигрыша.
 */
public enum LotteryOperationType {
    SALE,
    PAYMENT
}
