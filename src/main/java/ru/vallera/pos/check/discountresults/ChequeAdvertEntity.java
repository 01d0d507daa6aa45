/*
 * Links one required action record to a purchase in dp_cheque_advert and carries a ServiceDocument
 * with the cheque text that is kept only in memory, so just the two links reach the database.
 */
package ru.vallera.pos.check.discountresults;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.vallera.pos.PKGenerated;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;

@Entity
@Table(name = "dp_cheque_advert")
public class ChequeAdvertEntity extends PKGenerated {

	private static final long serialVersionUID = -1657005508981936060L;

	@OneToOne(optional = false)
	@JoinColumn(name = "advert_act_guid")
	private AdvActionInPurchaseEntity advAction;

	@Transient
	private ServiceDocument chequeText;

	/**
	 * Owning side of DiscountPurchaseEntity.chequeAdverts; the transaction_id column is written
	 * from this field, not from that list.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "transaction_id", nullable = false)
	private DiscountPurchaseEntity discountTransaction;

	/**
	 * @return the discountTransaction
	 */
	public DiscountPurchaseEntity getDiscountTransaction() {
		return discountTransaction;
	}

	/**
	 * @param discountTransaction the discountTransaction to set
	 */
	public void setDiscountTransaction(DiscountPurchaseEntity discountTransaction) {
		this.discountTransaction = discountTransaction;
	}

	/**
	 * @return the advAction
	 */
	public AdvActionInPurchaseEntity getAdvAction() {
		return advAction;
	}

	/**
	 * @param advAction the advAction to set
	 */
	public void setAdvAction(AdvActionInPurchaseEntity advAction) {
		this.advAction = advAction;
	}

	/**
	 * @return the chequeText
	 */
	public ServiceDocument getChequeText() {
		return chequeText;
	}

	/**
	 * @param chequeText the chequeText to set
	 */
	public void setChequeText(ServiceDocument chequeText) {
		this.chequeText = chequeText;
	}

}
