package ru.vallera.pos.spi.receipt;

import java.math.BigDecimal;

/**
 * Volume and alcohol content are boxed Doubles and may be null. Price is per unit.
 */
public interface ExciseBottle {

	public String getMarking();
	
	/**
	 * Штрихкод бутылки
	 */
	public String getBarcode();
	
	/**
	 * Акцизный штрихкод бутылки
	 */
	public String getExciseBarcode();

	/**
	 * Цена за единицу продукции
	 */
	public BigDecimal getPrice();

	/**
	 * Объем бутылки
	 */
	public Double getVolume();
	
	/**
	 * Объемная доля этилового спирта в готовой продукции
	 */
	public Double getAlcoholContent();
}
