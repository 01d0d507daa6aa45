/*
 * Mutable holder for one cash-machine change operation: the amount, the cash put into the acceptor
 * and the change returned. All three are nullable Longs and stay null until set.
 */
package ru.vallera.pos.cash_machine;

public class CashChangeInfo {

	private Long amount;
	private Long cashIn;//внесено в купюроприемник
	private Long cashOut;//сдача
	
	public CashChangeInfo(){
		
	}

	
	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public void setCashIn(Long cashIn) {
		this.cashIn = cashIn;
	}


	public void setCashOut(Long cashOut) {
		this.cashOut = cashOut;
	}


	public Long getAmount() {
		return amount;
	}


	public Long getCashIn() {
		return cashIn;
	}


	public Long getCashOut() {
		return cashOut;
	}

	
}
