/*
 * Mutable holder for the result of a bank card operation: amount, currency, identifiers from the
 * cash register and the host, the card, host response codes, a success flag, a message and slip
 * texts. Every field starts as null or false and is filled only through its setter. toString lists
 * just the fields that are set, plus status. operationType, slips, the two slip and cancel flags
 * and bankid are never printed.
 */
package ru.vallera.pos.bank.datastruct;

import java.util.Date;
import java.util.List;

public class AuthorizationData {

	/**
	 * Stays null until setOperationType is called, and toString leaves it out.
	 */
	private BankOperationType operationType = null; // Type of operation
	/**
	 * Minor currency units: with 100 minor units to the major unit, 15000 means 150.00.
	 */
	private Long amount = null; // 12 N Количество, на которое была апробирована карта в отношении данной транзакции в минимальных денежных единицах.
	private String currencyCode = null; // 3 AN Код валюты транзакции.
	private Date date = null; // 4 AN Время и число при локальном посреднике.
	private String authCode = null; // 6 AN Код авторизации транзакции.
	/**
	 * Held as a Long, so leading zeros of a 12-character reference do not survive: "000000012345"
	 * is kept as 12345.
	 */
	private Long refNumber = null; // refNumber – 12 cimbols
	private Long hostTransId = null; // 12 AN Идентификатор транзакции, который был сгенерирован ATM сетью.
	private Long cashTransId = null; // 12 AN Номер транзакции на POS.
	private BankCard card = null;
	private Long operationCode = null;
	private String terminalId = null;// 8 AN Локальный идентификатор устройства для идентификации кассира.
	private String merchantId = null; // 12 AN Локальный
									  // идентификатор
									  // банка
									  // - мерчанта
	private String responseCode = null;
	private Long resultCode = null;
	/**
	 * A primitive false by default, so a fresh object reads as a failed authorization until
	 * setStatus(true) is called.
	 */
	private boolean status = false; // Authorization result
	private String message = null; // Localization message

	/**
	 * Each inner list is one slip, given as its text lines. Null until set, and the getter hands
	 * back the same list object, not a copy.
	 */
	private List<List<String>> slips = null; // slip data;
	/**
	 * Both flags default to false and are read only through their getters.
	 */
	private boolean isPrintNegativeSlip = false;
	private boolean isTransactionCancelled = false;
	
	private String bankid = null;

	@Override
	public String toString() {
		// The first line is the runtime class's simple name, so a subclass prints its own name.
		// Each set field then adds a "name=value" line; amount 15000 with status true gives
		// "AuthorizationData\namount=15000\nstatus=true\n".
		StringBuilder result = new StringBuilder();
		result.append(getClass().getSimpleName() + "\n");
		if (amount != null) {
			result.append("amount=" + amount + "\n");
		}
		if (currencyCode != null) {
			result.append("currencyCode=" + currencyCode + "\n");
		}
		if (date != null) {
			result.append("date=" + date + "\n");
		}
		if (authCode != null) {
			result.append("authCode=" + authCode + "\n");
		}
		if (refNumber != null) {
			result.append("refNumber=" + refNumber + "\n");
		}
		if (hostTransId != null) {
			result.append("hostTransId=" + hostTransId + "\n");
		}
		if (cashTransId != null) {
			result.append("cashTransId=" + cashTransId + "\n");
		}
		if (card != null) {
			// Printed through BankCard.toString, which masks all but the last four digits of the
			// number.
			result.append("card=" + card + "\n");
		}
		if (operationCode != null) {
			result.append("operationCode=" + operationCode + "\n");
		}
		if (terminalId != null) {
			result.append("terminalId=" + terminalId + "\n");
		}
		if (merchantId != null) {
			result.append("merchantId=" + merchantId + "\n");
		}
		if (responseCode != null) {
			result.append("responseCode=" + responseCode + "\n");
		}
		if (resultCode != null) {
			result.append("resultCode=" + resultCode + "\n");
		}
		if (message != null) {
			result.append("message=" + message + "\n");
		}
		// status is a primitive and can never be null, so this line is always written.
		result.append("status=" + status + "\n");
		return result.toString();
	}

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

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public Long getRefNumber() {
		return refNumber;
	}

	public void setRefNumber(Long refNumber) {
		this.refNumber = refNumber;
	}

	public Long getHostTransId() {
		return hostTransId;
	}

	public void setHostTransId(Long hostTransId) {
		this.hostTransId = hostTransId;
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

	public Long getOperationCode() {
		return operationCode;
	}

	public void setOperationCode(Long operationCode) {
		this.operationCode = operationCode;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public Long getResultCode() {
		return resultCode;
	}

	public void setResultCode(Long resultCode) {
		this.resultCode = resultCode;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<List<String>> getSlips() {
		return slips;
	}

	public void setSlips(List<List<String>> slips) {
		this.slips = slips;
	}

	public boolean isPrintNegativeSlip() {
		return isPrintNegativeSlip;
	}

	public void setPrintNegativeSlip(boolean isPrintNegativeSlip) {
		this.isPrintNegativeSlip = isPrintNegativeSlip;
	}

	public boolean isTransactionCancelled() {
		return isTransactionCancelled;
	}

	public void setTransactionCancelled(boolean isTransactionCancelled) {
		this.isTransactionCancelled = isTransactionCancelled;
	}

	public BankOperationType getOperationType() {
		return operationType;
	}

	public void setOperationType(BankOperationType operationType) {
		this.operationType = operationType;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}
}
