package ru.vallera.pos.check.discountresults;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import ru.vallera.pos.PKGenerated;

/**
 * Messages produced for one action on a purchase, with separate texts for cashier and customer.
 */
@Entity
@Table(name = "dp_message")
public class MessageEntity extends PKGenerated {

	private static final long serialVersionUID = -1657005508981936060L;

	/**
	 * Required link to the action that produced the messages.
	 */
	@OneToOne(optional = false)
	@JoinColumn(name = "advert_act_guid")
	private AdvActionInPurchaseEntity advAction;

	/**
	 * Both message columns are nullable, so either text may be absent. With no length given, the
	 * JPA default of 255 applies when the schema is generated.
	 */
	@Column(name = "cashier_message")
	private String cashierMessage;

	@Column(name = "customer_message")
	private String customerMessage;

	/**
	 * Required owning purchase; addMessage on the purchase fills the list separately.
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
	 * @return the cashierMessage
	 */
	public String getCashierMessage() {
		return cashierMessage;
	}

	/**
	 * @param cashierMessage the cashierMessage to set
	 */
	public void setCashierMessage(String cashierMessage) {
		this.cashierMessage = cashierMessage;
	}

	/**
	 * @return the customerMessage
	 */
	public String getCustomerMessage() {
		return customerMessage;
	}

	/**
	 * @param customerMessage the customerMessage to set
	 */
	public void setCustomerMessage(String customerMessage) {
		this.customerMessage = customerMessage;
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
}
