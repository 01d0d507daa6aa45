/*
 * Request data for returning money on an earlier card sale. It extends SaleData with the original
 * sale's host identifiers, date, amount, terminal and merchant. isPartial compares the refund
 * amount with the original amount. extData carries extra key/value data from the original payment.
 */
package ru.vallera.pos.bank.datastruct;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

import ru.vallera.pos.payments.PaymentExtDataKey;

public class RefundData extends SaleData {

	private String authCode = null; // 6 AN Код авторизации транзакции.
	private Long refNumber = null; // 12 AN Номер транзакции на хосте
	private Long hostTransId = null; // 12 AN Идентификатор транзакции, который был сгенерирован ATM сетью.
	private String terminalId;
	private Date originalSaleTransactionDate; // дата оригинальной транзакции
	private Long originalSaleTransactionAmount = null;
	private String merchantId;
	private String responseCode; // код ответа хоста по оригинальной транзакции
	/**
	 * Final and keyed by enum, so iteration follows PaymentExtDataKey declaration order. EnumMap
	 * rejects a null key with NullPointerException.
	 */
	private final Map<PaymentExtDataKey, String> extData = new EnumMap<>(PaymentExtDataKey.class); // доп. данные оригинальной оплаты

	public RefundData() {
	}

	/**
	 * Возврат суммы amount по чеку кассовой транзакции cashTransId.
	 */
	public RefundData(long amount, Long cashTransId) {
		// The long amount is autoboxed into the inherited Long field. The cashTransId passed in
		// may be null.
		setAmount(amount);
		setCashTransId(cashTransId);
	}

	public Long getOriginalSaleTransactionAmount() {
		return originalSaleTransactionAmount;
	}

	public void setOriginalSaleTransactionAmount(Long originalSaleTransactionAmount) {
		this.originalSaleTransactionAmount = originalSaleTransactionAmount;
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

	public Date getOriginalSaleTransactionDate() {
		return originalSaleTransactionDate;
	}

	public void setOriginalSaleTransactionDate(Date originalSaleTransactionDate) {
		this.originalSaleTransactionDate = originalSaleTransactionDate;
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

	/**
	 * If amount is 5000 and the original is 10000, the result is true; if both are 10000, it is
	 * false. A set amount with a null original amount also gives true, because equals(null) is
	 * false. A null amount always gives false.
	 */
	public boolean isPartial() {
		return getAmount() != null && !getAmount().equals(getOriginalSaleTransactionAmount());
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * Returns the live map itself, so changes made through it show up in this object.
	 */
	public Map<PaymentExtDataKey, String> getExtData() {
		return extData;
	}

	/**
	 * A repeated key replaces the earlier value.
	 */
	public void addExtData(PaymentExtDataKey key, String value) {
		extData.put(key, value);
	}
}
