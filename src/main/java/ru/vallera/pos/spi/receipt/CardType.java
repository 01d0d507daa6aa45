package ru.vallera.pos.spi.receipt;

/**
 * Declared order fixes ordinal(), so append new types at the end.
 */
public enum CardType {
	/**
	 * Внутренняя карта (кредитка)
	 */
	INTERNAL, 
	/**
	 * Внешняя карта (дисконт)
	 */
	EXTERNAL, 
	GIFT,
	BONUS,
	COUPON;
}
