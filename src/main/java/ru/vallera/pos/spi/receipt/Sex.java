/*
 * Holder's sex as returned by CardHolder, with NOT_SPECIFIED as a value of its own.
 */
package ru.vallera.pos.spi.receipt;

public enum Sex {
	MALE,
	FEMALE,
	NOT_SPECIFIED
}
