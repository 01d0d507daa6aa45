/*
 * Mutable, serializable bean implementation of LineItem: setters fill the fields and the interface
 * getters return them unchanged. Slips and data are created lazily on first read and then kept, so
 * callers can add to the returned collections. Members without an override here, such as applied
 * discounts, coupons and excise, fall back to the LineItem defaults.
 */
package ru.vallera.pos.api.receipt;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.api.ext.loyal.dto.Slip;
import ru.vallera.pos.spi.receipt.LineItem;
import ru.vallera.pos.spi.receipt.Merchandise;

public class LineItemEntity implements LineItem, Serializable {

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
	/**
	 * A fresh entity reports false for both bonus flags, unlike the LineItem defaults which return
	 * true, so whoever builds it must call the setters to allow bonus payment or accrual.
	 */
	private boolean payBonusAllowed;
	private boolean accrueBonusAllowed;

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

	public void setDiscountValue( BigDecimal discountValue ) {
		this.discountValue = discountValue;
	}

	public void setMerchandise( Merchandise merchandise ) {
		this.merchandise = merchandise;
	}

	public void setNumber( int number ) {
		this.number = number;
	}

	public void setDiscountable( boolean discountable ) {
		this.discountable = discountable;
	}

	public void setOriginalPrice( BigDecimal originalPrice ) {
		this.originalPrice = originalPrice;
	}

	public void setQuantity( long quantity ) {
		this.quantity = quantity;
	}

	public void setSum( BigDecimal sum ) {
		this.sum = sum;
	}

	public void setMinPrice( BigDecimal minPrice ) {
		this.minPrice = minPrice;
	}

	@Override
	public List<Slip> getSlips() {
		// The list is created on first read and kept in the field, so items added to the returned
		// list stay on this entity; the interface default hands out a new list on each call, and
		// anything added to it is lost.
		if( slips == null ) slips = new ArrayList<>();
		return slips;
	}

	@Override
	public Map<String, String> getData() {
		// Same lazy pattern as getSlips, applied to the string key-value data.
		if( data == null ) data = new HashMap<>();
		return data;
	}

	@Override
	public String getPluginId() {
		return pluginId;
	}

	public void setPluginId( String pluginId ) {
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

	public void setPayBonusAllowed( boolean payBonusAllowed ) {
		this.payBonusAllowed = payBonusAllowed;
	}

	public void setAccrueBonusAllowed( boolean accrueBonusAllowed ) {
		this.accrueBonusAllowed = accrueBonusAllowed;
	}

	@Override
	public String toString() {
		// Prints the raw fields rather than calling the getters, so slips and data show as null
		// until getSlips or getData has run once.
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
			'}';
	}
}
