package ru.vallera.pos.spi.receipt;

import java.math.BigDecimal;

import ru.vallera.pos.api.card.BalanceType;

/**
 * Plugins read getBalanceType, which is BONUSES unless overridden. The legacy display name,
 * multiplier and rate default to null and exist only for compatibility.
 */
public interface BonusBalance {
	public BigDecimal getBalance();
	public BigDecimal getSumAllowedToChargeOff();
	public BigDecimal getSumToChargeOff();
	
	/**
	 * для обратной совместимости. Плагин должен использовать метод getBalanceType()
	 */
	public default String getBonusProcessingDisplayName() {
		return null;
	}
	
	/**
	 * для обратной совместимости. Плагин должен использовать метод getBalanceType()
	 * 
	 * @return множитель
	 */
	public default BigDecimal getMultiplier() {
		return null;
	}
	
	/**
	 * для обратной совместимости. Плагин должен использовать метод getBalanceType()
	 * 
	 * @return курс
	 */
	public default BigDecimal getRate() {
		return null;
	}
	
	/**
	 * @return тип баланса. По умолчанию - BONUSES
	 */
	public default BalanceType getBalanceType() {
		return BalanceType.BONUSES;
	}	
}
