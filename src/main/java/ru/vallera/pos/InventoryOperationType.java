/*
 * Lists four operation kinds: cash in, cash out, declaration and shift close.
 */
package ru.vallera.pos;

public enum InventoryOperationType {
    CASH_IN,
    CASH_OUT,
    DECLARATION,
    CLOSE_SHIFT
}
