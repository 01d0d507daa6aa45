package ru.vallera.pos.techprocess;

/**
 * Этап оформления чека.
 */
public enum StatePurchase {
	WAIT_GOODS,
	DISCOUNT,
	PAYMENTS
}
