/*
 * Enumerates the three operation modes: sale, refund and arbitrary refund.
 */
package ru.vallera.pos.spi;

public enum PosOperationMode {
	SALE,
	REFUND,
	ARBITRARY_REFUND
}
