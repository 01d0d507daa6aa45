package ru.cynelin.start.server.dadata.domain;

/**
 * Состояние организации в DaData. Порядок важен: при выборе из нескольких подсказок побеждает меньшее.
 */
public enum SuggestionsStatus {
	ACTIVE,
	REORGANIZING,
	LIQUIDATING,
	BANKRUPT,
	LIQUIDATED,
	UNKNOWN
}
