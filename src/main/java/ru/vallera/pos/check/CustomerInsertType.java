package ru.vallera.pos.check;

/**
 * Как указан покупатель, которому отправляется чек.
 */
public enum CustomerInsertType {
	PHONE,
	EMAIL,
	CARD
}
