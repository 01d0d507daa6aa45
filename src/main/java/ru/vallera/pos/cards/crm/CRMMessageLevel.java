/*
 * Severity of a CRMMessage; declaration order INFO, WARN, ERROR fixes each ordinal().
 */
package ru.vallera.pos.cards.crm;

public enum CRMMessageLevel {
	INFO,
	WARN,
	ERROR
}
