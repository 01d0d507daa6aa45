package ru.vallera.pos.spi;

/**
 * Тип кассы.
 */
public enum POSType {
	POS
}
