package ru.vallera.pos.spi.receipt;

import java.math.BigDecimal;

/**
 * Bonus accrued on a line item, as returned by LineItem.getAccruedBonuses. A null action guid
 * means no advertising action was involved.
 */
public interface AppliedBonusAmount {

	/**
	 * Значение начисленной бонусной суммы
	 * 
	 * @return значение начисленной бонусной суммы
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
}
