/*
 * Stores one bank card payment as a JPA entity in ch_bankcardpayment, joined to its parent payment
 * table. Its fields are filled either from terminal AuthorizationData through setAuthorizationData
 * or from an AMF ASObject through fromAmfODPaymentEntity. Each authorization can also be kept as a
 * separate BankCardPaymentTransactionEntity, appended to the inherited transaction list by
 * addTransactionData. equalsReturn matches two payments by card number and cash transaction id on
 * top of the parent's check. getStringView shows only the last four card characters, and
 * getPluginProperties exports selected fields as named properties.
 */
package ru.vallera.pos.payments;

import flex.messaging.io.amf.ASObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import ru.vallera.commons.amf.io.AmfUtils;
import ru.vallera.pos.bank.ExternalBankTerminal;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.BankTypeEnum;
import ru.vallera.pos.catalog.PluginProperty;

@Entity
@Table(name = "ch_bankcardpayment")
@Inheritance(strategy = InheritanceType.JOINED)
public class BankCardPaymentEntity extends PaymentEntity {

	private static final long serialVersionUID = 6577779793212881722L;

	/**
	 * Null fallback for bankType, used when the AMF bankType code cannot be read or resolved.
	 */
	private final static BankTypeEnum UNKNOWN = null;

	/**
	 * Kept in full here; it is shortened only when getStringView builds its text.
	 */
	@Column(name = "cardNumber")
	private String cardNumber;

	@Column(name = "cardHash")
	private String cardHash;

	@Column(name = "cardType")
	private String cardType;

	@Column(name = "amount")
	private Long amount;

	@Column(name = "cashtransdate")
	private Date date;

	@Column(name = "refNumber")
	private Long refNumber;

	@Column(name = "hostTransId")
	private Long hostTransId;

	@Column(name = "cashTransId")
	private Long cashTransId;

	@Column(name = "operationCode")
	private Long operationCode;

	@Column(name = "terminalId")
	private String terminalId;

	@Column(name = "merchantId")
	private String merchantId;

	@Column(name = "responseCode")
	private String responseCode;

	@Column(name = "resultCode")
	private Long resultCode;

	@Column(name = "status")
	private Boolean status;

	@Column(name = "authCode")
	private String authCode;

	@Column(name = "message")
	private String message;

	@Column(name = "bankid", nullable = false)
	private String bankid;

	/**
	 * Held as the enum itself, while the transaction entity keeps the same operator as an integer
	 * code.
	 */
	@Column(name = "banktype")
	private BankTypeEnum bankType;

	public BankCardPaymentEntity() {
		super();
	}

	@Override
	public boolean equalsReturn(PaymentEntity payment) {
		// Платежи по банковской карточке есть только в одном экземпляре
		if (payment instanceof BankCardPaymentEntity && super.equalsReturn(payment)) {
			BankCardPaymentEntity pay = (BankCardPaymentEntity) payment;
			// по cardNumber и cashTransId
			boolean result = (cardNumber != null && pay.cardNumber != null && cardNumber.equals(pay.cardNumber));
			result &= (cashTransId != null && pay.cashTransId != null && cashTransId.equals(pay.cashTransId));
			return result;
		} else {
			return false;
		}
	}

	/**
	 * Uses exactly the same matching as equalsReturn.
	 */
	public boolean equalsCollapsed(PaymentEntity payment) {
		return equalsReturn(payment);
	}

	@Override
	public String getStringView() {
		// cardNumber must be non-null here, since length() is called on it.
		String sNumber = cardNumber;
		// Longer numbers are cut to their last four characters: "123456789" gives "6789" and a
		// view ending in ("#....6789"). Numbers of four characters or fewer are shown whole.
		if (sNumber.length() > 4) {
			sNumber = sNumber.substring(sNumber.length() - 4);
		}
		return super.getStringView() + "(\"#...." + sNumber + "\")";
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRefNumber(Long refNumber) {
		this.refNumber = refNumber;
	}

	public Long getRefNumber() {
		return refNumber;
	}

	public void setHostTransId(Long hostTransId) {
		this.hostTransId = hostTransId;
	}

	public Long getHostTransId() {
		return hostTransId;
	}

	public void setCashTransId(Long cashTransId) {
		this.cashTransId = cashTransId;
	}

	public Long getCashTransId() {
		return cashTransId;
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

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * Returns false and changes nothing when obj is not an ASObject; otherwise it overwrites the
	 * fields and returns true.
	 */
	public boolean fromAmfODPaymentEntity(Object obj) {
		if (obj instanceof ASObject) {
			ASObject asObject = (ASObject) obj;
			// Some AMF keys differ in case from the field names (cardnumber, authcode,
			// cashtransid), so the keys must stay exactly as written.
			setCardNumber(AmfUtils.getString(asObject, "cardnumber"));
			setCardType(AmfUtils.getString(asObject, "cardType"));
			setAmount(AmfUtils.getLong(asObject, "amount"));
			setDate(AmfUtils.getDate(asObject, "cashtransdate"));
			setAuthCode(AmfUtils.getString(asObject, "authcode"));
			setMessage(AmfUtils.getString(asObject, "message"));
			// These three fields are set only when their key is present, so an absent key keeps
			// the current value instead of clearing it.
			if (AmfUtils.hasProperty(asObject, "refNumber")) {
				setRefNumber(AmfUtils.getLong(asObject, "refNumber"));
			}
			if (AmfUtils.hasProperty(asObject, "resultCode")) {
				setResultCode(AmfUtils.getLong(asObject, "resultCode"));
			}
			if (AmfUtils.hasProperty(asObject, "hostTransId")) {
				setHostTransId(AmfUtils.getLong(asObject, "hostTransId"));
			}
			setCashTransId(AmfUtils.getLong(asObject, "cashtransid"));
			// The AMF value is read as an int and widened to long.
			setOperationCode((long) AmfUtils.getInt(asObject, "operationCode"));
			setTerminalId(AmfUtils.getString(asObject, "terminalId"));
			setMerchantId(AmfUtils.getString(asObject, "merchantId"));
			setResponseCode(AmfUtils.getString(asObject, "responseCode"));
			setStatus(AmfUtils.getBool(asObject, "status"));
			setBankid(AmfUtils.getString(asObject, "bankid"));
			// Any exception, whether from reading the code or from resolving it, leaves bankType
			// as UNKNOWN (null).
			try {
				setBankType(BankTypeEnum.getTypeByCode(AmfUtils.getInt(asObject, "bankType")));
			} catch (Exception e) {
				setBankType(UNKNOWN);
			}
			// If reading cardHash throws, an empty string is stored instead.
			try {
				setCardHash(AmfUtils.getString(asObject, "cardHash"));
			} catch (Exception e) {
				setCardHash("");
			}

			return true;
		}
		return false;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	/**
	 * Оплата проведена на внешнем терминале, не связанном с кассой (банк оплаты - внешний терминал).
	 */
	public boolean isExternalTerminal() {
		// equals is called on the constant, so a null bankid yields false rather than an
		// exception.
		return ExternalBankTerminal.PROVIDER.equals(bankid);
	}

	/**
	 * @return the bankType
	 */
	public BankTypeEnum getBankType() {
		return bankType;
	}

	/**
	 * @param bankType
	 *            the bankType to set
	 */
	public void setBankType(BankTypeEnum bankType) {
		this.bankType = bankType;
	}

	/**
	 * Each call appends a new transaction linked back to this payment, and nothing checks for an
	 * earlier entry with the same data.
	 */
	public void addTransactionData(AuthorizationData authorizationData) {
		getTransactions().add(new BankCardPaymentTransactionEntity(this, authorizationData));
	}

	public String getCardHash() {
		return cardHash;
	}

	public void setCardHash(String cardHash) {
		this.cardHash = cardHash;
	}

	/**
	 * Card fields change only when the data carries a card; otherwise their previous values
	 * remain. Currency goes to the inherited setter.
	 */
	public void setAuthorizationData(AuthorizationData data) {
		setAmount(data.getAmount());
		setCurrency(data.getCurrencyCode());
		setDate(data.getDate());
		setAuthCode(data.getAuthCode());
		setRefNumber(data.getRefNumber());
		setHostTransId(data.getHostTransId());
		setCashTransId(data.getCashTransId());
		if (data.getCard() != null) {
			setCardNumber(data.getCard().getCardNumber());
			setCardType(data.getCard().getCardType());
			setBankType(data.getCard().getCardOperator());
			setCardHash(data.getCard().getCardNumberHash());
		}
		setOperationCode(data.getOperationCode());
		setTerminalId(data.getTerminalId());
		setMerchantId(data.getMerchantId());
		setResponseCode(data.getResponseCode());
		setResultCode(data.getResultCode());
		setStatus(data.isStatus());
		setMessage(data.getMessage());
		setBankid(data.getBankid());
	}

	/**
	 * Tells callers which transaction entity type belongs to this payment kind.
	 */
	public Class<? extends PaymentTransactionEntity> getTransactionClass() {
		return BankCardPaymentTransactionEntity.class;
	}

	/**
	 * date must be non-null, since toString() is called on it.
	 */
	public List<PluginProperty> getPluginProperties() {
		// Properties are added in a fixed order.
		List<PluginProperty> result = new ArrayList<>();
		result.add(new PluginProperty("card.number", cardNumber));
		result.add(new PluginProperty("card.type", cardType));
		result.add(new PluginProperty("card.hash", cardHash));
		result.add(new PluginProperty("cash.transaction.date", date.toString()));
		// cashTransId and bankType become strings only when set, otherwise null; bankType uses the
		// enum constant name.
		result.add(new PluginProperty("cash.transaction.id", cashTransId != null ? cashTransId.toString() : null));
		result.add(new PluginProperty("terminal.number", terminalId));
		result.add(new PluginProperty("auth.code", authCode));
		result.add(new PluginProperty("bank.id", bankid));
		result.add(new PluginProperty("bank.type", bankType != null ? bankType.name() : null));
		return result;
	}

}
