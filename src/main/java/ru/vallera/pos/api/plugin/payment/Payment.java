/*
 * Describes one payment: its sum, a string data map, slip texts, receipt attributes for the
 * payment, and whether it is refunded as cash (false by default). The data and attribute maps
 * exist from construction and are handed out directly for callers to fill. The slip list is
 * created lazily.
 */
package ru.vallera.pos.api.plugin.payment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Payment {

	private BigDecimal sum;
	private Map<String, String> data = new HashMap<>();
	private List<String> slips;
	private Map<String, String> extendedReceiptAttributes = new HashMap<>(); // данные платежа для чека
	private boolean refundPaymentAsCash = false; // нужно ли возвращать данный платеж как наличные


	public BigDecimal getSum() {
		return sum;
	}

	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}

	public Map<String, String> getData() {
		return data;
	}
	
	public String getData(String key) {
		return data.get(key);
	}

	/**
	 * @see #getSlips()
	 */
	@Deprecated
	public String getSlip() {
		// Returns the first slip only, or null when the list is missing or empty.
		return slips == null || slips.isEmpty() ? null : slips.get(0);
	}

	/**
	 * @see #setSlips(List)
	 */
	@Deprecated
	public void setSlip(String slip) {
		// Replaces all slips with this single one. An existing list is cleared and reused, so a
		// list previously passed to setSlips is emptied as well.
		if(slips == null)
			slips = new LinkedList<>();
		else
			slips.clear();
		slips.add(slip);
	}

	public List<String> getSlips() {
		if(slips == null)
			slips = new LinkedList<>();
		return slips;
	}

	/**
	 * If null is passed here, the next getSlips call replaces it with a new empty list.
	 */
	public void setSlips(List<String> slips) {
		this.slips = slips;
	}

	public Map<String, String> getExtendedReceiptAttributes() {
		return extendedReceiptAttributes;
	}

	public boolean isRefundPaymentAsCash() {
		return refundPaymentAsCash;
	}

	public void setRefundPaymentAsCash(boolean refundPaymentAsCash) {
		this.refundPaymentAsCash = refundPaymentAsCash;
	}

	@Override
	public String toString() {
		return "Payment{" +
				"sum=" + sum +
				", data=" + data +
				", slips=" + slips +
				", extendedReceiptAttributes=" + extendedReceiptAttributes +
				", refundPaymentAsCash=" + refundPaymentAsCash +
				'}';
	}

}
