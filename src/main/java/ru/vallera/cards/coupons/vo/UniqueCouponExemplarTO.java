package ru.vallera.cards.coupons.vo;

import java.io.Serializable;

/**
 * Уникальный купон, использованный в чеке, для передачи на сервер.
 */
public class UniqueCouponExemplarTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String number;

	public UniqueCouponExemplarTO() {
	}

	public UniqueCouponExemplarTO(String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}
}
