/*
 * Lists the four states a card can be in, ACTIVE through USED.
 */
package ru.vallera.pos.spi.receipt;

public enum CardStatus {
	ACTIVE,
	BLOCKED,
	INVALID,
	USED;
}
