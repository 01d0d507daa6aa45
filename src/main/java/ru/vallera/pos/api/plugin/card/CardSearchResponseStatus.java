/*
 * The outcomes a card search can report: OK, UNKNOWN_CARD, OFFLINE, CARD_NOT_FOUND or ERROR.
 */
package ru.vallera.pos.api.plugin.card;

public enum CardSearchResponseStatus {
	OK,
	UNKNOWN_CARD,
	OFFLINE,
	CARD_NOT_FOUND,
	ERROR
}
