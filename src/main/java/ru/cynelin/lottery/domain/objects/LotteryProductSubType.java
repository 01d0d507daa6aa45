package ru.cynelin.lottery.domain.objects;

/**
 * Исполнение тиражной лотереи.
 */
public enum LotteryProductSubType {
    ELECTRONIC_DRAW,
    TYPOGRAPHIC_DRAW
}
