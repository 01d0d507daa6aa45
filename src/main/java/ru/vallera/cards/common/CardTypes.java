package ru.vallera.cards.common;

/**
 * Типы карт и купонов.
 */
public enum CardTypes {
	InternalCard,
	ExternalCard,
	PresentCard,
	ProcessingCoupon,
	UniqueCoupon
}
