package ru.vallera.pos.spi.receipt;

import java.math.BigDecimal;

/**
 * LineItem.getSum excludes these amounts, just as it excludes getDiscountValue. A null action guid
 * means no advertising action was involved.
 */
public interface AppliedDiscount {

	/**
	 * Значение примененной скидки
	 * 
	 * @return сумма скидки по позиции
	 */
	public BigDecimal getAmount();
	
	/**
	 * Значение учитываемого количества товара 
	 * 
 	 * @return значение учитываемого количества товара. Например, если такое правило сработало на 2 единицы товара, то данное значение = 2.
	 */	
	public BigDecimal getQuantity();
	
	/**
	 * Идентификатор рекламной акции 
	 * 
	 * @return Идентификатор рекламной акции (если задан - скидка получена при участии в РА).
	 */	
	public Long getAdvertisingActionGuid();
	
	/**
	 * @return идентификатор привилегии или правила скидки
	 */
	public String getDiscountId();
	
}
