/*
 * The three outcomes a bonus operation can report: OK, TRY_AGAIN or ERROR.
 */
package ru.vallera.pos.api.plugin.card;

public enum BonusOperationStatus {
	OK,
	TRY_AGAIN,
	ERROR
}
