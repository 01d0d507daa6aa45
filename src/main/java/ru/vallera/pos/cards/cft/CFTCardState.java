package ru.vallera.pos.cards.cft;

/**
 * Состояния карты в процессинге СберБанка
 *
 */
public enum CFTCardState {
	/** Активная */
	ACTIVE,
	/** Заблокированная */
	RESTRICTED
}
