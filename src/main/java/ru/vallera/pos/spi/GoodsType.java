package ru.vallera.pos.spi;

/**
 * Тип товара.
 */
public enum GoodsType {
	PIECE
}
