package ru.vallera.pos.check;

/**
 * Constant order fixes ordinal(); reordering shifts the values of later constants.
 */
public enum CheckStatus {
    /**
     * Чек закереплен
     */
    Registered,
    /**
     * Чек аннулирован
     */
    Cancelled,
    /**
     * Чек отложен
     */
    Deferred,
    /**
     * Отложенный чек удален
     */
    Deleted
}
