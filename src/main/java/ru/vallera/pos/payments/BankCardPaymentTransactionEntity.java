/*
 * Records one bank terminal authorization as a JPA entity in ch_bankcardpayment_transaction,
 * tagged with the BankCardPaymentEntity discriminator. Instances are built from AuthorizationData,
 * optionally linked to a parent payment, or filled from an AMF ASObject through fromODAmf. The
 * authorization amount becomes the inherited sumPay, and the creation time seeds the inherited
 * cashGuid. The fields mostly mirror BankCardPaymentEntity, but the card operator is kept as an
 * integer code rather than an enum.
 */
package ru.vallera.pos.payments;

import flex.messaging.io.amf.ASObject;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import ru.vallera.commons.amf.io.AmfUtils;
import ru.vallera.pos.bank.datastruct.AuthorizationData;

@Entity
@Table(name = "ch_bankcardpayment_transaction")
@DiscriminatorValue("BankCardPaymentEntity")
public class BankCardPaymentTransactionEntity extends PaymentTransactionEntity implements Serializable {

	private static final long serialVersionUID = -5627464598852460995L;

	@Column(name = "authCode", length = 255)
	private String authCode;
	@Column(name = "cardNumber", length = 255)
	private String cardNumber;
	@Column(name = "cardHash", length = 255)
	private String cardHash;
	@Column(name = "cardType", length = 255)
	private String cardType;
	@Column(name = "cashTransId")
	private Long cashTransId;
	/**
	 * Persisted as a full timestamp, date and time together.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "cashTransDate")
	private Date cashTransDate;
	@Column(name = "hostTransId")
	private Long hostTransId;
	@Column(name = "merchantId", length = 255)
	private String merchantId;
	@Column(name = "message", length = 255)
	private String message;
	@Column(name = "operationCode")
	private Long operationCode;
	@Column(name = "refNumber")
	private Long refNumber;
	@Column(name = "responseCode", length = 255)
	private String responseCode;
	/**
	 * Has no column on BankCardPaymentEntity, which passes currency to its parent instead.
	 */
	@Column(name = "currency", length = 32)
	private String currency;
	@Column(name = "resultCode")
	private Long resultCode;
	@Column(name = "status")
	private Boolean status;
	@Column(name = "terminalId", length = 255)
	private String terminalId;
	@Basic(optional = false)
	@Column(name = "bankid", nullable = false, length = 255)
	private String bankid;
	/**
	 * Holds the operator enum's code, not the enum itself.
	 */
	@Column(name = "bankType")
	private Integer bankType;

	/**
	 * status must be set before this call, since the Boolean is unboxed to the primitive result.
	 */
	public boolean shouldBeDoubled() {
		return status;
	}

	/**
	 * Empty constructor
	 */
	public BankCardPaymentTransactionEntity() {
		// Sets the same discriminator value that @DiscriminatorValue declares.
		setDiscriminator("BankCardPaymentEntity");
	}

	/**
	 * Constructor with identifier
	 * 
	 * @param bankid
	 *            identifier
	 */
	public BankCardPaymentTransactionEntity(String bankid) {
		// Assigns bankid and no other field.
		this.bankid = bankid;
	}
	
	public BankCardPaymentTransactionEntity(AuthorizationData ad) {
		// Builds a transaction from the authorization without linking it to any payment.
		this(null, ad);
	}

	/**
	 * Constructor by payment
	 * 
	 * @param payment
	 */
	public BankCardPaymentTransactionEntity(PaymentEntity payment, AuthorizationData data) {
		// Runs the no-argument constructor first so that the discriminator is set.
		this();
		// createTime must be set before the next line reads it. cashGuid is its value in
		// milliseconds, so a createTime 1500 ms after the epoch gives cashGuid 1500. Two
		// transactions created in the same millisecond therefore get equal cashGuids.
		setCreateTime(new Date());
		setCashGuid(getCreateTime().getTime());

		setPayment(payment);
		// The authorization amount is stored as the inherited sumPay.
		setSumPay(data.getAmount());
		setCurrency(data.getCurrencyCode());
		setCashTransDate(data.getDate());
		setAuthCode(data.getAuthCode());
		setRefNumber(data.getRefNumber());
		setHostTransId(data.getHostTransId());
		setCashTransId(data.getCashTransId());
		// Card fields are set only when the data carries a card, and the operator is stored by its
		// code.
		if (data.getCard() != null) {
			setCardNumber(data.getCard().getCardNumber());
			setCardType(data.getCard().getCardType());
			setBankType(data.getCard().getCardOperator().code);
			setCardHash(data.getCard().getCardNumberHash());
		}
		setOperationCode(data.getOperationCode());
		setTerminalId(data.getTerminalId());
		setMerchantId(data.getMerchantId());
		setResponseCode(data.getResponseCode());
		setResultCode(data.getResultCode());
		setStatus(data.isStatus());
		setMessage(data.getMessage());
		// Slips from the authorization are added through the inherited addSlips.
		addSlips(data.getSlips());
		setBankid(data.getBankid());
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardHash() {
		return cardHash;
	}

	public void setCardHash(String cardHash) {
		this.cardHash = cardHash;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public Long getCashTransId() {
		return cashTransId;
	}

	public void setCashTransId(Long cashTransId) {
		this.cashTransId = cashTransId;
	}

	public Date getCashTransDate() {
		return cashTransDate;
	}

	public void setCashTransDate(Date cashTransDate) {
		this.cashTransDate = cashTransDate;
	}

	public Long getHostTransId() {
		return hostTransId;
	}

	public void setHostTransId(Long hostTransId) {
		this.hostTransId = hostTransId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Long getOperationCode() {
		return operationCode;
	}

	public void setOperationCode(Long operationCode) {
		this.operationCode = operationCode;
	}

	public Long getRefNumber() {
		return refNumber;
	}

	public void setRefNumber(Long refNumber) {
		this.refNumber = refNumber;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Long getResultCode() {
		return resultCode;
	}

	public void setResultCode(Long resultCode) {
		this.resultCode = resultCode;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public Integer getBankType() {
		return bankType;
	}

	public void setBankType(Integer bankType) {
		this.bankType = bankType;
	}

	/**
	 * Метод заполнения сущности на основе asObject
	 * 
	 * @param asObject
	 */
	public void fromODAmf(ASObject asObject) {
		// Reads every key unconditionally using camelCase names. The payment entity's reader, by
		// contrast, uses lowercase keys for some fields and skips absent optional ones.
		setSumPay(AmfUtils.getLong(asObject, "sumPay"));
		setAuthCode(AmfUtils.getString(asObject, "authCode"));
		setCardNumber(AmfUtils.getString(asObject, "cardNumber"));
		setCardHash(AmfUtils.getString(asObject, "cardHash"));
		setCardType(AmfUtils.getString(asObject, "cardType"));
		setCashTransId(AmfUtils.getLong(asObject, "cashTransId"));
		setCashTransDate(AmfUtils.getDate(asObject, "cashTransDate"));
		setHostTransId(AmfUtils.getLong(asObject, "hostTransId"));
		setMerchantId(AmfUtils.getString(asObject, "merchantId"));
		setMessage(AmfUtils.getString(asObject, "message"));
		// operationCode arrives as an int and is widened to long.
		setOperationCode((long) AmfUtils.getInt(asObject, "operationCode"));
		setRefNumber(AmfUtils.getLong(asObject, "refNumber"));
		setResponseCode(AmfUtils.getString(asObject, "responseCode"));
		setCurrency(AmfUtils.getString(asObject, "currency"));
		setResultCode(AmfUtils.getLong(asObject, "resultCode"));
		setStatus(AmfUtils.getBool(asObject, "status"));
		setTerminalId(AmfUtils.getString(asObject, "terminalId"));
		setBankid(AmfUtils.getString(asObject, "bankid"));
		// Stored as the raw integer code, with no lookup into the enum.
		setBankType(AmfUtils.getInt(asObject, "bankType"));
	}

	@Override
	public String toString() {
		// Prints only id and cashGuid; card and authorization fields are left out.
		return "ru.vallera.pos.payments.BankCardPaymentTransactionEntity[ id=" + getId() + ", cashGuid=" + getCashGuid() + " ]";
	}
}
