package ru.vallera.setretailx.cash;

import java.io.Serializable;

/**
 * Параметры кассы: номер кассы и магазина.
 */
public class CashVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/** номер кассы */
	private int number;

	/** номер магазина */
	private long shopNumber;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public long getShopNumber() {
		return shopNumber;
	}

	public void setShopNumber(long shopNumber) {
		this.shopNumber = shopNumber;
	}
}
