package ru.vallera.pos.spi.receipt;

import java.math.BigDecimal;

import ru.vallera.pos.spi.GoodsType;

/**
 * Интерфейс описания товара.
 */
public interface Merchandise {

	/**
	 * @return маркировка
	 */
	String getMarking();

	/**
	 * Наименование товара.
	 */
	String getName();

	/**
	 * Производитель.
	 */
	String getManufacturer();

	/**
	 * Страна производитель.
	 */
	String getCountry();

	/**
	 * Цена.
	 */
	BigDecimal getPrice();

	/**
	 * Штрихкод.
	 */
	String getBarcode();

	/**
	 * НДС.
	 */
	float getNds();

	/**
	 * Тип товара.
	 */
	default
	GoodsType getGoodsType() {
		// Goods count as piece goods unless the implementation overrides this.
		return GoodsType.PIECE;
	}

	/**
	 * Группа товаров.
	 */
	String getGroupCode();

	/**
	 * Признак возможности применения скидок/наценок к товару.
	 */
	default
	boolean isDiscountable() {
		// Allowed by default. This is separate from LineItem.isDiscountable, which has no default.
		return true;
	}

}
