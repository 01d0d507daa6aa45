/*
 * The two receipt feedback channels, email and phone, that CardHolder returns as a set.
 */
package ru.vallera.pos.spi.receipt;

public enum ReceiptFeedbackType {
	BY_EMAIL,
	BY_PHONE
}
