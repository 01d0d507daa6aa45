package ru.vallera.discount.processing.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import ru.vallera.pos.PKGenerated;

/**
 * Транзакция лояльности чека: скидки, которые расчёт лояльности дал позициям.
 */
@Entity
@Table(name = "loy_transaction")
public class LoyTransactionEntity extends PKGenerated implements Serializable {

	private static final long serialVersionUID = 6286436437618493367L;

	/**
	 * Идентификатор чека, к которому относится транзакция.
	 */
	@Column(name = "purchase_id")
	private Long purchaseId;

	@OneToMany(mappedBy = "transaction", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	private List<LoyDiscountPositionEntity> discountPositions = new ArrayList<>();

	public Long getPurchaseId() {
		return purchaseId;
	}

	public void setPurchaseId(Long purchaseId) {
		this.purchaseId = purchaseId;
	}

	public List<LoyDiscountPositionEntity> getDiscountPositions() {
		return discountPositions;
	}
}
