/*
 * Three status values with no fields or behaviour: USED, AVAILABLE and PROCESSING_ALREADY_USED.
 */
package ru.vallera.pos.bank;

public enum BankConfStatus {

    USED,
    AVAILABLE,
    PROCESSING_ALREADY_USED

}
