package ru.vallera.pos.spi.receipt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import ru.vallera.pos.api.ext.loyal.dto.Slip;
import ru.vallera.pos.api.receipt.InsertType;
import ru.vallera.pos.spi.MarkedProductType;

public interface LineItem {
	
	/**
	 * Размер скидки (например, ручной)
	 */
	public BigDecimal getDiscountValue();
	public Merchandise getMerchandise();
	public int getNumber();
	public boolean isDiscountable();
	public BigDecimal getOriginalPrice();
	/**
	 * A whole long, unlike the BigDecimal quantities in applied discounts and accrued bonuses.
	 */
	public long getQuantity(); 
	/**
	 * Сумма без учета скидок (без учета discountValue и appliedDiscounts значений)
	 */
	public BigDecimal getSum();
	
	/**
	 * Минимально возможная сумма позиции (в том числе обеспечиваются вычисления по разным видам скидок)
	 */
	public BigDecimal getMinPrice();
	
	/**
	 * Each call returns a new mutable list, so changes to it are not kept by this default.
	 */
	public default List<Slip> getSlips() { 
		return new ArrayList<>();
	}
	
	/**
	 * Each call returns a new map, so data written into it is lost on the next call.
	 */
	public default Map<String, String> getData() { 
		return new HashMap<>(); 
	}
	
	public default String getPluginId() {
		// The default is an empty string, not null.
		return "";
	}
	
	/**
	 * Bonus payment and accrual are both allowed unless an implementation overrides these.
	 */
	public default boolean isPayBonusAllowed() {
		return true;
	}
	
	public default boolean isAccrueBonusAllowed() {
		return true;
	}	
	
	public default Collection<AppliedDiscount> getAppliedDiscounts() {
		// Immutable empty default: adding to it throws UnsupportedOperationException. The same
		// holds for coupons and accrued bonuses.
		return Collections.emptyList();
	}
	
	/**
	 * Уникальный идентификатор позиции в нефискальном чеке.
	 * Должен быть уникальным в пределах нефискального чека, содержавшего данную позицию.
	 * 
	 * @return идентификатор позиции
	 */
	public default Optional<String> getSoftReceiptId() {
		// Empty Optional rather than null when no soft-receipt id exists.
		return Optional.empty();
	}
	
	/**
	 * @return Купоны к позиции
	 */
	public default Collection<Card> getPositionCoupons() {
		return Collections.emptyList();
	}	


	/**
	 * @return Начисленные позиции бонусам
	 */
	public default Collection<AppliedBonusAmount> getAccruedBonuses() {
		return Collections.emptyList();
	}
	
	/**
	 * @return Акцизная марка 
	 */
	public default String getExcise() {
		// Excise mark, marked-product type and action guid all default to null, so callers must
		// check them.
		return null;
	}
	
	/**
	 * Получение типа маркированного товара
	 * 
	 */
	public default MarkedProductType getMarkedProductType() {
		return null;
	}
	
	/**
	 * @return Идентификатор рекламной акции (если задан - скидка получена при участии в РА).
	 */
	public default Long getAdvertisingActionGuid() {
		return null;
	}
	
	public default Optional<InsertType> getInsertType() {
		return Optional.empty();
	}
}
