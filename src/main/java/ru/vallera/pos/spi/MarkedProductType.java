package ru.vallera.pos.spi;

/**
 * Тип маркированного товара (те же значения, что и MarkedProductType в metainf плагина).
 */
public enum MarkedProductType {
	SPIRITS,
	TOBACCO,
	FOOTWEAR
}
