package ru.vallera.pos.payments;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import ru.vallera.pos.PKGenerated;
import ru.vallera.pos.check.BigDecimalConverter;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;

/**
 * Base payment row. JOINED inheritance keeps subclass columns, such as cash change, in their own
 * tables joined to CH_Payment.
 */
@Entity
@Table(name = "CH_Payment")
@Inheritance(strategy = InheritanceType.JOINED)
public class PaymentEntity extends PKGenerated implements Serializable, Cloneable {

	private static final long serialVersionUID = -1546167490799445375L;

	@Column(name = "numberField")
	private Long number; // Номер платежа

	@Column(name = "dateCreate")
	@Temporal(value = TemporalType.TIMESTAMP)
	private Date dateCreate;

	@Column(name = "dateCommit")
	@Temporal(value = TemporalType.TIMESTAMP)
	private Date dateCommit;

	@Column(name = "sumPay")
	private Long sumPay;

	@Column(name = "sumPayBaseCurrency")
	private Long sumPayBaseCurrency;

	@ManyToOne
	@JoinColumn(name = "id_Purchase")
	private PurchaseEntity purchase;

	@Column(name = "paymentType", length = 40)
	private String paymentType;

	@Column(name = "id_baseCurrency", length = 3)
	private String baseCurrency; // код базовой валюты

	@Column(name = "paymentStatus")
	private Character paymentStatus = null;

	@Column(name = "id_currency", length = 3)
	private String currency; // код валюты платежа

	/**
	 * Inverse side of the relation: PaymentTransactionEntity.payment owns the link, so adding to
	 * this list alone does not set the join column.
	 */
	@OneToMany(mappedBy = "payment")
	private List<PaymentTransactionEntity> transactions = new ArrayList<PaymentTransactionEntity>(0);

	/**
	 * Not persisted, so it is null after loading until set again.
	 */
	@Transient
	private PaymentType paymentSettings;

	/**
	 * Дополнительные данные оплаты по ключу.
	 */
	@OneToMany(mappedBy = "payment", cascade = CascadeType.ALL)
	@MapKey(name = "extDataKey")
	private Map<PaymentExtDataKey, PaymentExtDataEntity> extData = new HashMap<>();

	@Transient
	protected List<ServiceDocument> docList = new ArrayList<ServiceDocument>();

	/**
	 * Defaults to true; the column rejects null.
	 */
	@Column(name = "successProcessed", nullable = false)
	private Boolean successProcessed = true;

	/**
	 * Должен ли данный чек быть задвоен на сервере как сертификат или нет.
	 * 
	 * @return
	 */
	public boolean shouldBeDoubled() {
		return false;
	}

	/**
	 * Создание облегченной копии данного платежного средства
	 * 
	 * @return
	 * @throws CloneNotSupportedException
	 */
	public PaymentEntity cloneLight() throws CloneNotSupportedException {
		return (PaymentEntity) super.clone();
	}

	/**
	 * Клонирование данного платежного средства
	 * 
	 * @return копию
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Получение суммы средства оплаты
	 * 
	 * @return сумма
	 */
	public Long getSumPay() {
		return sumPay;
	}

	/**
	 * Установка истинной суммы оплаты
	 * 
	 * @param sumPay
	 *            Истинная сумма оплаты
	 */
	public void setSumPay(Long sumPay) {
		this.sumPay = sumPay;
	}

	/**
	 * Устаноавка ссылки на покупку
	 * 
	 * @param purchase
	 *            - Установка объекта покупки в данное средство оплаты
	 */
	public void setPurchase(PurchaseEntity purchase) {
		this.purchase = purchase;
	}

	/**
	 * Получение ссылки на покупку
	 * 
	 * @return ссылку на покупку, которое является родительским объектом
	 */
	public PurchaseEntity getPurchase() {
		return purchase;
	}

	/**
	 * Установка суммы для оплаты в базовой валюте, если она другая
	 * 
	 * @param sumPayBaseCurrency
	 *            - Сумма в базовой валюте
	 */
	public void setSumPayBaseCurrency(Long sumPayBaseCurrency) {
		this.sumPayBaseCurrency = sumPayBaseCurrency;
	}

	/**
	 * Получение суммы для оплаты в базовой валюте
	 * 
	 * @return сумма в базовой валюте
	 */
	public Long getSumPayBaseCurrency() {
		return sumPayBaseCurrency;
	}

	/**
	 * Устаноавка статуса платежного средства
	 * 
	 * @param paymentStatus
	 *            устанавливаемый статус
	 */
	public void setPaymentStatus(char paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	/**
	 * Получение статуса платежа
	 * 
	 * @return статус, установленный в платеже
	 */
	public char getPaymentStatus() {
		return paymentStatus != null ? paymentStatus : '\0';
	}

	/**
	 * Установка даты подтверждения
	 * 
	 * @param dateCommit
	 *            - Дата подтверждения оплаты
	 */
	public void setDateCommit(Date dateCommit) {
		this.dateCommit = dateCommit;
	}

	/**
	 * Получение даты подтверждения
	 * 
	 * @return дату, которая указана в платеже
	 */
	public Date getDateCommit() {
		return dateCommit;
	}

	/**
	 * Установка даты создания платежа
	 * 
	 * @param dateCreate
	 *            - Дата создания
	 */
	public void setDateCreate(Date dateCreate) {
		this.dateCreate = dateCreate;
	}

	/**
	 * Получение даты создания платежа
	 * 
	 * @return дата создания платежа
	 */
	public Date getDateCreate() {
		return dateCreate;
	}

	/**
	 * Установка типа платежа
	 * 
	 * @param paymentType
	 *            - тип платежа
	 */
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * Получение типа платежа
	 * 
	 * @return тип платежа
	 */
	public String getPaymentType() {
		return paymentType;
	}

	/**
	 * Сравнение двух платежей только по типу, для совместного возврата
	 * 
	 * @param payment
	 *            платеж, с которым осуществляется сравнение
	 * @return true, если при совместном возврате можно объединить данные
	 *         платежи, и false - если нет.
	 */
	public boolean equalsCollapsed(PaymentEntity payment) {
		// The payment argument must not be null. Both types must be set, so two payments without a
		// type never match. Currency is not compared, unlike equalsReturn.
		return paymentType != null && payment.getPaymentType() != null && paymentType.equals(payment.getPaymentType());
	}

	/**
	 * Сравнение двух платежей на возврат, какие можно пробивать совмесно
	 * 
	 * @param payment
	 *            платеж, с которым осуществляется сравнение
	 * @return true, если при совместном возврате можно объединить данные
	 *         платежи, и false - если нет.
	 */
	public boolean equalsReturn(PaymentEntity payment) {
		// Type and currency must both be set and equal on each side; a null on either side gives
		// false.
		if (paymentType != null && payment.getPaymentType() != null && paymentType.equals(payment.getPaymentType())
				&& currency != null && payment.getCurrency() != null && currency.equals(payment.getCurrency())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Установка кода валюты, в которой был произведен платеж
	 * 
	 * @param currency
	 *            - код валюты платежа
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Получение кода валюты платежа
	 * 
	 * @return код валюты платежа
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * Установка базового кода валюты
	 * 
	 * @param baseCurrency
	 *            - базовая валюта
	 */
	public void setBaseCurrency(String baseCurrency) {
		this.baseCurrency = baseCurrency;
	}

	/**
	 * Получение базового кода валюты
	 * 
	 * @return базовый код валюты
	 */
	public String getBaseCurrency() {
		return baseCurrency;
	}

	/**
	 * Получение платежа в виде строки
	 * 
	 * @return строка
	 */
	public String getStringView() {
		// Fallback text keeps the view non-null for payments without a type.
		if (paymentType != null) {
			return paymentType;
		} else {
			return "[unknown type]";
		}
	}

	/**
	 * Получение настроек для текущего типа платежа
	 * 
	 * @return настройки платежа
	 */
	public PaymentType getPaymentSettings() {
		return paymentSettings;
	}

	/**
	 * Установка настроек для текущего типа платежа
	 * 
	 * @param paymentSettings
	 *            настройки платежа для данного типа
	 */
	public void setPaymentSettings(PaymentType paymentSettings) {
		this.paymentSettings = paymentSettings;
	}

	public Long getNumber() {
		return number;
	}

	public void setNumber(Long number) {
		this.number = number;
	}

	/**
	 * Returns false here; CashPaymentEntity returns true without reading the argument.
	 */
	public boolean fromAmfODPaymentEntity(Object amfPayment) {
		return false;
	}

	public void setSuccessProcessed(boolean successProcessed) {
		this.successProcessed = successProcessed;
	}

	public Map<PaymentExtDataKey, PaymentExtDataEntity> getExtData() {
		return extData;
	}

	/**
	 * Null value removes the key.
	 */
	public void addExtData(PaymentExtDataKey key, String value) {
		if (value == null) {
			extData.remove(key);
		} else {
			extData.put(key, new PaymentExtDataEntity(this, key, value));
		}
	}

	/**
	 * Оплата проведена: есть дата подтверждения.
	 */
	public boolean isCompleted() {
		return dateCommit != null;
	}

	public boolean isSuccessProcessed() {
		return successProcessed;
	}

	/**
	 * Net amount of the payment. It equals sumPay here, and CashPaymentEntity subtracts the
	 * change.
	 */
	public Long getEndSumPay() {
		return sumPay;
	}
	
	/**
	 * sumPay must be non-null, because it is unboxed before conversion.
	 */
	public BigDecimal getSumPayBigDecimal(){
		return BigDecimalConverter.convertMoney(getSumPay().longValue());
	}
	
	/**
	 * Goes through getEndSumPay(), so subclass overrides apply; that value must be non-null.
	 */
	public BigDecimal getEndSumPayBigDecimal(){
		return BigDecimalConverter.convertMoney(getEndSumPay().longValue());	
	}

	/**
	 * Replaces a null list, for example after setTransactions(null), so callers always get a list
	 * to add to.
	 */
	public List<PaymentTransactionEntity> getTransactions() {
		if (transactions == null) {
			transactions = new ArrayList<PaymentTransactionEntity>(0);
		}
		return transactions;
	}

	public void setTransactions(List<PaymentTransactionEntity> transactions) {
		this.transactions = transactions;
	}
	
	/**
	 * Returns the live transient list itself, not a copy; it is never persisted.
	 */
	@Deprecated
	public List<ServiceDocument> getSlipDocumets() {
		return docList;
	}

	/**
	 * CashPaymentEntity overrides this to report a positive change.
	 */
	public boolean isContainsChange() {
		return false;
	}
	
	/**
	 * Transaction entity class paired with this payment type; the base class pairs with
	 * PaymentTransactionEntity itself.
	 */
	public Class<? extends PaymentTransactionEntity> getTransactionClass() {
		return PaymentTransactionEntity.class;
	}
	
}
