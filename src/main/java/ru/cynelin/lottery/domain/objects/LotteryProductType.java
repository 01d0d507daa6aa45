package ru.cynelin.lottery.domain.objects;

/**
 * Вид лотереи.
 */
public enum LotteryProductType {
    INSTANTLY_LOTTERY,
    DRAW_LOTTERY
}
