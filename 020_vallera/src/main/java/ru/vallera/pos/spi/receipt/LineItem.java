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
import ru.vallera.pos.spi.MarkedProductType;

/**
 * Интерфейс описания позиции.
 */
public interface LineItem {

	/**
	 * Величина скидки.
	 */
	BigDecimal getDiscountValue();

	/**
	 * Товар.
	 */
	Merchandise getMerchandise();

	/**
	 * Номер позиции в чеке.
	 */
	int getNumber();

	/**
	 * Признак возможности применения скидок \ наценок
	 */
	boolean isDiscountable();

	/**
	 * Первоначальная цена.
	 */
	BigDecimal getOriginalPrice();

	/**
	 * Количество товара.
	 */
	long getQuantity();

	/**
	 * Сумма позиции.
	 */
	BigDecimal getSum();

	/**
	 * Минимальная цена.
	 */
	BigDecimal getMinPrice();

	/**
	 * Слипы (документы).
	 */
	default
	List<Slip> getSlips() {
		// Returns a new empty list on every call. Anything added to it is lost unless the
		// implementation overrides this method.
		return new ArrayList<>();
	}

	/**
	 * Служебные данные позиции.
	 */
	default
	Map<String, String> getData() {
		// Same as getSlips: a fresh map each time, so entries put into it are not kept.
		return new HashMap<>();
	}

	/**
	 * ID плагина, создавшего эту позицию.
	 */
	default
	String getPluginId() {
		return "";
	}

	/**
	 * Признак возможности списания бонусами на позицию.
	 */
	default
	boolean isPayBonusAllowed() {
		// Bonus spending and accrual are allowed unless an implementation overrides these methods
		// to forbid them.
		return true;
	}

	/**
	 * Признак возможности начисления бонусов на позицию.
	 */
	default
	boolean isAccrueBonusAllowed() {
		return true;
	}

	/**
	 * Примененные скидки.
	 */
	default
	Collection<AppliedDiscount> getAppliedDiscounts() {
		// The empty default collections are immutable, so adding to them throws.
		return Collections.emptyList();
	}

	/**
	 * Идентификатор мягкого чека.
	 */
	default
	Optional<String> getSoftReceiptId() {
		return Optional.empty();
	}

	/**
	 * Купоны.
	 */
	default
	Collection<Card> getPositionCoupons() {
		return Collections.emptyList();
	}

	/**
	 * Начисленные бонусы.
	 */
	default
	Collection<AppliedBonusAmount> getAccruedBonuses() {
		return Collections.emptyList();
	}

	/**
	 * @return номер акциза
	 */
	default
	String getExcise() {
		// These defaults return null, meaning "not set"; callers must check for null.
		return null;
	}

	/**
	 * Метод возвращает тип маркированного товара.
	 *
	 * @return Тип маркированного товара
	 */
	default
	MarkedProductType getMarkedProductType() {
		return null;
	}

	/**
	 * @return GUID рекламной акции, примененной к данной позиции, либо {@code null}
	 */
	default
	Long getAdvertisingActionGuid() {
		return null;
	}
}
