package ru.vallera.pos.cash_machine;

/**
 * Состояние CASH-машины, сообщаемое в событии: суммы операции внесения и выдачи сдачи (копейки).
 */
public class StatusChange {

	/** сумма к оплате */
	private Long amount;
	/** внесено */
	private Long cashIn;
	/** выдано сдачи */
	private Long cashOut;

	public StatusChange() {
	}

	public StatusChange(Long amount, Long cashIn, Long cashOut) {
		this.amount = amount;
		this.cashIn = cashIn;
		this.cashOut = cashOut;
	}

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public Long getCashIn() {
		return cashIn;
	}

	public void setCashIn(Long cashIn) {
		this.cashIn = cashIn;
	}

	public Long getCashOut() {
		return cashOut;
	}

	public void setCashOut(Long cashOut) {
		this.cashOut = cashOut;
	}
}
