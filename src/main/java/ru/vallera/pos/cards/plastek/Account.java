package ru.vallera.pos.cards.plastek;

import java.io.Serializable;

import ru.vallera.pos.cards.types.ResultType;

/**
 * Describes bonus account attached to card.
 */
@SuppressWarnings("unused")
public class Account implements Serializable {
	/**
	 * Keep this id unchanged so instances serialized earlier can still be read.
	 */
	private static final long serialVersionUID = 6960578170779873441L;

	/**
	 * A single shared instance with zero amounts and null cardNumber and error. Its fields are
	 * public and mutable, so callers must not write to it.
	 */
	public static final Account EMPTY = new Account();

	/**
	 * Card number.
	 */
	public String cardNumber;
	
	/**
	 * Maximum bonus amount for each transaction.
	 */
	public long bonusAmountMax;
	
	/**
	 * Total bonus amount.
	 */
	public long bonusTotal;
	
	/**
	 * Currently active bonuses amount. Active - that can be used at purchase. (positive && completed).
	 */
	public long bonusActive;
	
	/**
	 * Currently pending bonuses amount. Pending - that will become active after transaction complete.
	 */
	public long bonusPending;
	
	/**
	 * Operation error status.
	 */
	public ResultType error;

	/**
	 * The getters and setters reach the same public fields that callers may also access directly.
	 */
	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public long getBonusAmountMax() {
		return bonusAmountMax;
	}

	public void setBonusAmountMax(long bonusAmountMax) {
		this.bonusAmountMax = bonusAmountMax;
	}

	public long getBonusTotal() {
		return bonusTotal;
	}

	public void setBonusTotal(long bonusTotal) {
		this.bonusTotal = bonusTotal;
	}

	public long getBonusActive() {
		return bonusActive;
	}

	public void setBonusActive(long bonusActive) {
		this.bonusActive = bonusActive;
	}

	public long getBonusPending() {
		return bonusPending;
	}

	public void setBonusPending(long bonusPending) {
		this.bonusPending = bonusPending;
	}

	public ResultType getError() {
		return error;
	}

	public void setError(ResultType error) {
		this.error = error;
	}
}
