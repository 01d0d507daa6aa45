package ru.vallera.pos.bank.datastruct;

/**
 * Base request for a sale; RefundData and ReversalData extend it. The amount is in minor units, so
 * 99.90 is passed as 9990.
 */
public class SaleData {

	private Long amount = null; // 12 N Количество, на которое была апробирована карта в отношении данной транзакции в минимальных денежных единицах.
	private String currencyCode = null; // 3 AN Код валюты транзакции.
	private Long cashTransId = null; // 12 AN Номер транзакции на POS.
	private BankCard card = null; // данные банковской карты
	private String bankId;
	
	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public Long getCashTransId() {
		return cashTransId;
	}

	public void setCashTransId(Long cashTransId) {
		this.cashTransId = cashTransId;
	}

	public BankCard getCard() {
		return card;
	}

	public void setCard(BankCard card) {
		this.card = card;
	}

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }
}
