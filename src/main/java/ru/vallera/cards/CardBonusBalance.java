package ru.vallera.cards;

import java.io.Serializable;

/**
 * Бонусный баланс карты: остаток и сумма, которую покупатель списывает в текущем чеке (копейки).
 */
public class CardBonusBalance implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long balance;

	private Long chargeOffAmount;

	public CardBonusBalance() {
	}

	public CardBonusBalance(Long balance, Long chargeOffAmount) {
		this.balance = balance;
		this.chargeOffAmount = chargeOffAmount;
	}

	public Long getBalance() {
		return balance;
	}

	public void setBalance(Long balance) {
		this.balance = balance;
	}

	public Long getChargeOffAmount() {
		return chargeOffAmount;
	}

	public void setChargeOffAmount(Long chargeOffAmount) {
		this.chargeOffAmount = chargeOffAmount;
	}
}
