package ru.vallera.pos.spi.receipt;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Sum is always positive. Only isAnnulling tells a received payment from a cancellation.
 */
public interface ProcessedPayment {

	/**
	 * ID плагина-автора
	 */
	public String getPluginId();
	
	/**
	 * true - отмена платежа, false - платеж получен
	 */
	public boolean isAnnulling();

	/**
	 * Всегда положительная сумма, без скидок
	 */
	public BigDecimal getSum();
	
	public Map<String,String> getData();
	
	public default String getCardNumber() {
		return null;
	}
	
}
