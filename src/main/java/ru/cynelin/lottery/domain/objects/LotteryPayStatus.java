package ru.cynelin.lottery.domain.objects;

/**
 * Выплачен ли выигрыш по билету.
 */
public enum LotteryPayStatus {
    NOT_PAYED,
    PAYED
}
