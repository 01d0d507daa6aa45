/*
 * One printed slip of a payment transaction, stored as a single text column whose rows are joined
 * with newlines. Its key is the transaction id plus the slip's number, and the id part is filled
 * from the linked transaction when saved. A transient list caches the rows: setSlip fills both the
 * text and the list, while getSlip rebuilds the list from the text when it is missing.
 */
package ru.vallera.pos.payments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "ch_payment_transaction_slip")
public class PaymentTransactionSlipEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	protected PaymentTransactionSlipEntityPK paymentTransactionSlipEntityPK;

	@Basic(optional = false)
	@Column(name = "text_data", nullable = false, length = 10000)
	private String textData;

	/**
	 * The join column is also part of the embedded key: @MapsId writes the transaction's id into
	 * that key when the slip is saved.
	 */
	@JoinColumn(name = "payment_transaction_id", referencedColumnName = "id", nullable = false)
	@ManyToOne(optional = false)
	@MapsId("paymentTransactionId")
	private PaymentTransactionEntity paymentTransactionEntity;

	/**
	 * Cache of the slip rows; it is null after loading, so the first getSlip call splits textData.
	 */
	@Transient
	private List<String> slipArray = null;

	public PaymentTransactionSlipEntity() {
	}

	/**
	 * The key gets only the number; its transaction id is taken from the transaction when saved.
	 */
	public PaymentTransactionSlipEntity(PaymentTransactionEntity payment, int number, List<String> slipArray) {
		this.paymentTransactionEntity = payment;
		this.paymentTransactionSlipEntityPK = new PaymentTransactionSlipEntityPK(number);
		// setSlip builds textData from the rows and keeps a copy of them as the cache.
		setSlip(slipArray);
	}

	public PaymentTransactionSlipEntity(PaymentTransactionSlipEntityPK paymentTransactionSlipEntityPK) {
		this.paymentTransactionSlipEntityPK = paymentTransactionSlipEntityPK;
	}

	/**
	 * The text is kept as given and the row cache stays null, so getSlip splits it on first use.
	 */
	public PaymentTransactionSlipEntity(PaymentTransactionEntity payment, int number, String textData) {
		this.paymentTransactionEntity = payment;
		this.paymentTransactionSlipEntityPK = new PaymentTransactionSlipEntityPK(number);
		this.textData = textData;
	}

	public PaymentTransactionSlipEntity(PaymentTransactionSlipEntityPK paymentTransactionSlipEntityPK, String textData) {
		this.paymentTransactionSlipEntityPK = paymentTransactionSlipEntityPK;
		this.textData = textData;
	}

	/**
	 * Sets both key parts directly and leaves the transaction link null.
	 */
	public PaymentTransactionSlipEntity(long paymentId, int number) {
		this.paymentTransactionSlipEntityPK = new PaymentTransactionSlipEntityPK(paymentId, number);
	}

	public PaymentTransactionSlipEntityPK getPaymentTransactionSlipEntityPK() {
		return paymentTransactionSlipEntityPK;
	}

	public void setPaymentTransactionSlipEntityPK(PaymentTransactionSlipEntityPK paymentTransactionSlipEntityPK) {
		this.paymentTransactionSlipEntityPK = paymentTransactionSlipEntityPK;
	}

	public String getTextData() {
		return textData;
	}

	public void setTextData(String textData) {
		this.textData = textData;
	}

	/**
	 * The list is copied, so later changes to the caller's list don't reach the cache. Rows are
	 * joined with a newline and the last newline removed: [A, B] becomes "A\nB", and an empty list
	 * becomes an empty string. A null list sets the cache to an empty list but leaves textData
	 * unchanged.
	 */
	public void setSlip(List<String> slipArray) {
		this.slipArray = new ArrayList<String>();
		if (slipArray != null) {
			this.slipArray.addAll(slipArray);
		}
		if (slipArray != null) {
			StringBuilder sb = new StringBuilder();
			for (String s : slipArray) {
				sb.append(s);
				sb.append("\n");
			}
			// убираем завершающий перевод строки
			if (sb.length() > 0) {
				sb.delete(sb.length() - 1, sb.length());
			}
			textData = sb.toString();
		}
	}

	public List<String> getSlip() {
		// String.split drops trailing empty strings, so blank rows at the end are lost: "A\n\n"
		// gives [A]. The cached list itself is returned, so edits to it change later results but
		// not textData; with neither text nor cache the result is null.
		if ((slipArray == null) && (textData != null)) {
			String[] textRows = textData.split("\n");
			slipArray = new ArrayList<String>(Arrays.asList(textRows));
		}
		return slipArray;
	}

	public PaymentTransactionEntity getPaymentTransactionEntity() {
		return paymentTransactionEntity;
	}

	public void setPaymentTransactionEntity(PaymentTransactionEntity paymentTransactionEntity) {
		this.paymentTransactionEntity = paymentTransactionEntity;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// The hash depends only on the key, matching equals.
		hash += (paymentTransactionSlipEntityPK != null ? paymentTransactionSlipEntityPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof PaymentTransactionSlipEntity)) {
			return false;
		}
		PaymentTransactionSlipEntity other = (PaymentTransactionSlipEntity) object;
		// Two slips whose keys are both null count as equal, as do slips with equal keys
		// regardless of their text or transaction.
		if (((this.paymentTransactionSlipEntityPK == null) && (other.paymentTransactionSlipEntityPK != null))
				|| ((this.paymentTransactionSlipEntityPK != null) && (!this.paymentTransactionSlipEntityPK.equals(other.paymentTransactionSlipEntityPK)))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return String.format("PaymentTransactionSlipEntity[ paymentTransactionSlipEntityPK=%s ]", paymentTransactionSlipEntityPK);
	}

}
