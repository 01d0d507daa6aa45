/*
 * Kinds of bank card operation: sale, reversal and refund.
 */
package ru.vallera.pos.bank.datastruct;

public enum BankOperationType {
	SALE,
	REVERSAL,
	REFUND; // means RETURN
	
}
