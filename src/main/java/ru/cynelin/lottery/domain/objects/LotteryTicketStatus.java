package ru.cynelin.lottery.domain.objects;

/**
 * Результат проверки билета.
 */
public enum LotteryTicketStatus {
    WIN,
    NOT_WIN
}
