package ru.vallera.discount.processing.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import ru.vallera.discounts.AdvertisingActionEntity;
import ru.vallera.pos.PKGenerated;

/**
 * Скидка одной рекламной акции на одну позицию чека: номер позиции, акция и сумма скидки в
 * копейках.
 */
@Entity
@Table(name = "loy_discount_positions")
public class LoyDiscountPositionEntity extends PKGenerated implements Serializable {

	private static final long serialVersionUID = -3957210633402317180L;

	@ManyToOne
	@JoinColumn(name = "transaction_id")
	private LoyTransactionEntity transaction;

	@Column(name = "position_order")
	private int positionOrder;

	@ManyToOne
	@JoinColumn(name = "adv_action_id")
	private AdvertisingActionEntity advAction;

	@Column(name = "discount_amount")
	private Long discountAmount;

	public LoyTransactionEntity getTransaction() {
		return transaction;
	}

	public int getPositionOrder() {
		return positionOrder;
	}

	public AdvertisingActionEntity getAdvAction() {
		return advAction;
	}

	public Long getDiscountAmount() {
		return discountAmount;
	}

	public void setTransaction(LoyTransactionEntity transaction) {
		this.transaction = transaction;
	}

	public void setPositionOrder(int positionOrder) {
		this.positionOrder = positionOrder;
	}

	public void setAdvAction(AdvertisingActionEntity advAction) {
		this.advAction = advAction;
	}

	public void setDiscountAmount(Long discountAmount) {
		this.discountAmount = discountAmount;
	}
}
