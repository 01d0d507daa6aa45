/*
 * Kinds of deferred card operation; each entity row stores the constant's name as text, so
 * renaming a constant breaks rows already saved.
 */
package ru.vallera.pos.persistence.cards;

/**
 * Операции с картой
 *
 *
 */

public enum CardsPendingOperation {
	CANCEL_CHARGEOFF_BONUSES_CRM,
	CHARGEOFF_BONUSES_SIEBEL,
	CANCEL_CHARGEOFF_BONUSES_INFORMIX,
	ANNUL_OPERATION_INFORMIX,
	USE_UNIQUE_COUPONS

}
