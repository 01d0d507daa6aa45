package ru.vallera.pos.api.card;

/**
 * Тип баланса.
 */
public enum BalanceType {
    /**
     * CardEntity's setters replace any balance of the same type, so each constant names one slot.
     */
    BONUSES, TOKENS
}
