package ru.vallera.pos.spi.receipt;

import java.math.BigDecimal;

import ru.vallera.pos.spi.GoodsType;

public interface Merchandise {

	/**
	 * Маркировка. Задается генератором и отображается в iface кассы, но не попадает в чек
	 */
	public String getMarking();
	
	public String getName();
	public String getManufacturer();
	public String getCountry();
	public BigDecimal getPrice();

	public String getBarcode();
	public float getNds();
	
	public default GoodsType getGoodsType() { 
		// Piece goods unless overridden.
		return GoodsType.PIECE;
	}

	/**
	 * Идентификатор группы товаров
	 */
	public String getGroupCode();

	/**
	 * Иерархическая группа товаров.
	 * @return по умолчанию группа, код которой берется из {@link #getGroupCode()}
	 */
	public default Group getGroup() {
		// Builds a Group from getGroupCode on each call, so its name and parent stay null and the
		// code tracks getGroupCode.
		return () -> getGroupCode();
	}

	/**
	 * Признак предмета расчета
	 */
	public Integer getCalculationSubject();

	/**
	 * Скидываемая ли это позиция.
	 */
	public default boolean isDiscountable() {
		return true;
	}
}
