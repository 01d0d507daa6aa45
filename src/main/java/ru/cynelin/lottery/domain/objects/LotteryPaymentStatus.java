package ru.cynelin.lottery.domain.objects;

/**
 * Итог выплаты выигрыша, сообщаемый оператору лотереи.
 */
public enum LotteryPaymentStatus {
    OK,
    CANCEL
}
