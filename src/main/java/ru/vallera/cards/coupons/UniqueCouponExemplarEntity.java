package ru.vallera.cards.coupons;

import java.io.Serializable;

/**
 * Экземпляр уникального купона, найденный по номеру.
 */
public class UniqueCouponExemplarEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String number;

	public UniqueCouponExemplarEntity() {
	}

	public UniqueCouponExemplarEntity(String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}
}
