/*
 * A mutable implementation of LineItem for one receipt position. Each interface getter returns its
 * field, and a matching setter stores a value. Slips and data have no setters: each is created
 * empty on its first get and changed through the returned collection. The insert type is returned
 * wrapped in an Optional. Because the class is Serializable, the objects held in merchandise and
 * slips must also be serializable, or serializing an instance fails.
 */
package ru.vallera.pos.api.receipt;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import ru.vallera.pos.api.ext.loyal.dto.Slip;
import ru.vallera.pos.spi.receipt.LineItem;
import ru.vallera.pos.spi.receipt.Merchandise;

/**
 * Класс для хранения информации о позиции в чеке. Хранит информацию о товаре, о способе
 * добавления товара, о количестве и цене товара и т.д.
 */
public class LineItemEntity implements LineItem, Serializable {
	/**
	 * No setter checks its value or how discountValue, originalPrice, sum and minPrice relate to
	 * each other. Any BigDecimal, including null, is stored as given.
	 */
	private BigDecimal discountValue;
	private Merchandise merchandise;
	private int number;
	private boolean discountable;
	private BigDecimal originalPrice;
	private long quantity;
	private BigDecimal sum;
	private BigDecimal minPrice;
	private List<Slip> slips;
	private Map<String, String> data;
	private String pluginId;
	private boolean payBonusAllowed;
	private boolean accrueBonusAllowed;
	private InsertType insertType;

	@Override
	public BigDecimal getDiscountValue() {
		return discountValue;
	}

	@Override
	public Merchandise getMerchandise() {
		return merchandise;
	}

	@Override
	public int getNumber() {
		return number;
	}

	@Override
	public boolean isDiscountable() {
		return discountable;
	}

	@Override
	public BigDecimal getOriginalPrice() {
		return originalPrice;
	}

	@Override
	public long getQuantity() {
		return quantity;
	}

	@Override
	public BigDecimal getSum() {
		return sum;
	}

	@Override
	public BigDecimal getMinPrice() {
		return minPrice;
	}

	public void setDiscountValue(BigDecimal discountValue) {
		this.discountValue = discountValue;
	}

	public void setMerchandise(Merchandise merchandise) {
		this.merchandise = merchandise;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setDiscountable(boolean discountable) {
		this.discountable = discountable;
	}

	public void setOriginalPrice(BigDecimal originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}

	public void setMinPrice(BigDecimal minPrice) {
		this.minPrice = minPrice;
	}

	/**
	 * Repeated calls return the same list, so slips added through one reference are seen by every
	 * later caller.
	 */
	@Override
	public List<Slip> getSlips() {
		if (slips == null)
			slips = new ArrayList<>();
		return slips;
	}

	/**
	 * As with slips, the same map is returned each time, and entries are added through it.
	 */
	@Override
	public Map<String, String> getData() {
		if (data == null)
			data = new HashMap<>();
		return data;
	}

	@Override
	public String getPluginId() {
		return pluginId;
	}

	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}

	@Override
	public boolean isPayBonusAllowed() {
		return payBonusAllowed;
	}

	@Override
	public boolean isAccrueBonusAllowed() {
		return accrueBonusAllowed;
	}

	public void setPayBonusAllowed(boolean payBonusAllowed) {
		this.payBonusAllowed = payBonusAllowed;
	}

	public void setAccrueBonusAllowed(boolean accrueBonusAllowed) {
		this.accrueBonusAllowed = accrueBonusAllowed;
	}

	/**
	 * Collections are printed from their fields, so slips and data show as null until first
	 * requested. The insert type shows as null when it was never set.
	 */
	@Override
	public String toString() {
		return "LineItemEntity{" +
				"discountValue=" + discountValue +
				", merchandise=" + merchandise +
				", number=" + number +
				", discountable=" + discountable +
				", originalPrice=" + originalPrice +
				", quantity=" + quantity +
				", sum=" + sum +
				", minPrice=" + minPrice +
				", slips=" + slips +
				", data=" + data +
				", pluginId='" + pluginId + '\'' +
				", payBonusAllowed=" + payBonusAllowed +
				", accrueBonusAllowed=" + accrueBonusAllowed +
				", insertType=" + insertType +
				'}';
	}

	/**
	 * A null insert type yields Optional.empty rather than null, so callers never need a null
	 * check here.
	 */
	@Override
	public Optional<InsertType> getInsertType() {
		return Optional.ofNullable(insertType);
	}

	/**
	 * Passing null clears the insert type, and getInsertType then returns an empty Optional again.
	 */
	public void setInsertType(InsertType insertType) {
		this.insertType = insertType;
	}
}
