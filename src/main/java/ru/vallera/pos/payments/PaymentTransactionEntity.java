/*
 * Persisted record of one payment operation on a till, linked both to the purchase and to the
 * payment it belongs to, and flagged when it is a cancellation. It uses joined-table inheritance
 * with a string discriminator, so subclasses add their own tables and discriminator values.
 * Printed slips are attached through addSlip or addSlips, which number them by position, and they
 * are saved together with the transaction through the cascade.
 */
package ru.vallera.pos.payments;

import flex.messaging.io.amf.ASObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import ru.vallera.pos.PKGenerated;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.SentToServerStatus;

@Entity
@Table(name = "ch_payment_transaction")
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING, length = 32)
@Inheritance(strategy = InheritanceType.JOINED)
@DiscriminatorValue("PaymentEntity")
public class PaymentTransactionEntity extends PKGenerated implements Serializable {

	@Column(name = "cash_num")
	private Long cashNum; // Номер кассы, на которой прошло транзакция

	// the column is written from @DiscriminatorValue; the field only reads it
	@Column(name = "discriminator", length = 32, insertable = false, updatable = false)
	private String discriminator;

	@Column(name = "create_time")
	@Temporal(value = TemporalType.TIMESTAMP)
	private Date createTime;

	/**
	 * This and the next three columns are not nullable, so sumPay, numShift, cashGuid and
	 * shopIndex must all be set before the entity is saved.
	 */
	@Column(name = "sumPay", nullable = false)
	private Long sumPay; // Общая сумма оплаты

	@Column(name = "num_shift", nullable = false)
	private Long numShift;

	@Column(name = "cash_guid", nullable = false)
	private Long cashGuid;

	@Column(name = "shop_index", nullable = false)
	private Long shopIndex; // Код магазина

	/**
	 * New transactions start as NO_SENT until a caller sets another status.
	 */
	@Column(name = "sentToServerStatus")
	private SentToServerStatus sentToServerStatus = SentToServerStatus.NO_SENT;

	@Column(name = "filename")
	private String fileName; // имя файла

	/**
	 * Defaults to false, so a transaction is a normal operation unless setAnnulling marks it as a
	 * cancellation.
	 */
	@Column(name = "annulling", nullable = false)
	private Boolean annulling = false; // является операция операцией отмены

	@JoinColumn(name = "id_purchase", referencedColumnName = "id")
	@ManyToOne
	private PurchaseEntity purchase;

	@JoinColumn(name = "id_payment", referencedColumnName = "id")
	@ManyToOne
	private PaymentEntity payment;

	/**
	 * Slips cascade with the transaction, so saving or removing it also saves or removes its
	 * slips; the slip side owns the link.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "paymentTransactionEntity")
	private List<PaymentTransactionSlipEntity> slips = new ArrayList<PaymentTransactionSlipEntity>();

	/**
	 * Должен ли данный чек быть задвоен на сервере как сертификат или нет.
	 * 
	 * @return
	 */
	public boolean shouldBeDoubled() {
		return false;
	}

	public PaymentTransactionEntity() {
		super();
		setDiscriminator("PaymentEntity");
	}

	public Long getNumShift() {
		return numShift;
	}

	public void setNumShift(Long numShift) {
		this.numShift = numShift;
	}

	public Long getCashGuid() {
		return cashGuid;
	}

	public void setCashGuid(Long cashGuid) {
		this.cashGuid = cashGuid;
	}

	public Long getCashNum() {
		return cashNum;
	}

	public void setCashNum(Long cashnum) {
		this.cashNum = cashnum;
	}

	public Long getShopIndex() {
		return shopIndex;
	}

	public void setShopIndex(Long shopIndex) {
		this.shopIndex = shopIndex;
	}

	public String getDiscriminator() {
		return discriminator;
	}

	public void setDiscriminator(String discriminator) {
		this.discriminator = discriminator;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createtime) {
		this.createTime = createtime;
	}

	public Long getSumPay() {
		return sumPay;
	}

	public void setSumPay(Long sumPay) {
		this.sumPay = sumPay;
	}

	public SentToServerStatus getSentToServerStatus() {
		return sentToServerStatus;
	}

	public void setSentToServerStatus(SentToServerStatus sentToServerStatus) {
		this.sentToServerStatus = sentToServerStatus;
	}

	public void setFileName(String filename) {
		this.fileName = filename;
	}

	public String getFileName() {
		return fileName;
	}

	public PurchaseEntity getPurchase() {
		return purchase;
	}

	public void setPurchase(PurchaseEntity purchase) {
		this.purchase = purchase;
	}

	public PaymentEntity getPayment() {
		return payment;
	}

	public void setPayment(PaymentEntity payment) {
		this.payment = payment;
	}

	public List<PaymentTransactionSlipEntity> getSlips() {
		return slips;
	}

	public void setSlips(List<PaymentTransactionSlipEntity> slips) {
		this.slips = slips;
	}

	public Boolean getAnnulling() {
		return annulling;
	}

	public void setAnnulling(Boolean reversed) {
		this.annulling = reversed;
	}

	// Amf логика
	public void fromODAmf(ASObject asObject) {
	}

	/**
	 * Each slip gets the current list size as its number, so slips are numbered 0, 1, 2 in the
	 * order added; a null or empty list adds nothing and uses no number. The slips list must not
	 * be null here.
	 */
	public void addSlip(List<String> slipArray) {
		if ((slipArray != null) && (!slipArray.isEmpty())) {
			slips.add(new PaymentTransactionSlipEntity(this, slips.size(), slipArray));
		}
	}

	/**
	 * Each inner list goes through addSlip, so empty ones are skipped: [[A], [], [B]] yields slips
	 * numbered 0 and 1. A null outer list does nothing.
	 */
	public void addSlips(List<List<String>> slipsArray) {
		if (slipsArray != null) {
			for (List<String> slipArray : slipsArray) {
				addSlip(slipArray);
			}
		}
	}

	@Override
	public String toString() {
		// Shows only the id and cashGuid, not the linked purchase or payment.
		return "ru.vallera.pos.payments.PaymentTransactionEntity[ id=" + getId() + ", cashGuid=" + cashGuid + " ]";
	}
}
