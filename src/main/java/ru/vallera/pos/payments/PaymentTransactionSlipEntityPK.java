/*
 * Composite key of a slip: the transaction id and the slip's number within that transaction,
 * compared by both parts.
 */
package ru.vallera.pos.payments;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class PaymentTransactionSlipEntityPK implements Serializable {
	@Basic(optional = false)
	@Column(name = "payment_transaction_id", nullable = false)
	private Long paymentTransactionId;

	@Basic(optional = false)
	@Column(nullable = false)
	private Integer number;

	public PaymentTransactionSlipEntityPK() {
	}

	public PaymentTransactionSlipEntityPK(int number) {
		this.number = number;
	}

	public PaymentTransactionSlipEntityPK(long paymentTransactionId, int number) {
		this.paymentTransactionId = paymentTransactionId;
		this.number = number;
	}

	public Long getPaymentTransactionId() {
		return paymentTransactionId;
	}

	public void setPaymentTransactionId(Long bankcardpaymentId) {
		this.paymentTransactionId = bankcardpaymentId;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		hash += (paymentTransactionId != null ? paymentTransactionId.hashCode() : 0);
		// The hash adds the id's hash and the number, so id 5 with number 2 gives 7; keys such as
		// (5, 2) and (6, 1) collide but still differ under equals.
		hash += (number != null ? (int) number : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof PaymentTransactionSlipEntityPK)) {
			return false;
		}
		PaymentTransactionSlipEntityPK other = (PaymentTransactionSlipEntityPK) object;
		// Objects.equals treats two null ids as equal, so keys whose id is not yet filled match on
		// number alone.
		if (!Objects.equals(this.paymentTransactionId, other.paymentTransactionId)) {
			return false;
		}
		if (!Objects.equals(this.number, other.number)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// A null id or number prints as the word null under %d.
		return String.format("PaymentTransactionSlipEntityPK[ bankcardpaymentId=%d, number=%d ]", paymentTransactionId, number);
	}

}
