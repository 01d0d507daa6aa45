/*
 * Stores a coupon barcode issued in a purchase in dp_cheque_coupon, optionally tied to an action
 * record; the printable coupon text rides along as an in-memory ServiceDocument.
 */
package ru.vallera.pos.check.discountresults;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.vallera.pos.PKGenerated;
import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;

@Entity
@Table(name = "dp_cheque_coupon")
public class ChequeCouponEntity extends PKGenerated {

	private static final long serialVersionUID = 3698104321198512682L;

	@Column(name = "coupon_barcode", length = 256, nullable = false)
	private String couponBarcode;

	/**
	 * Not persisted, so it is null on any coupon read back from the database until set again.
	 */
	@Transient
	private ServiceDocument couponText;

	/**
	 * Unlike the other entities that refer to an action, this link is optional, so a coupon can be
	 * saved without one.
	 */
	@OneToOne
	@JoinColumn(name = "advert_act_guid")
	private AdvActionInPurchaseEntity advAction;

	/**
	 * Owning side of DiscountPurchaseEntity.chequeCoupons: adding the coupon to that list does not
	 * fill transaction_id unless this field is also set, and a null here is refused because the
	 * link is required.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "transaction_id", nullable = false)
	private DiscountPurchaseEntity discountTransaction;

	/**
	 * @return the couponText
	 */
	public ServiceDocument getCouponText() {
		return couponText;
	}

	/**
	 * @param couponText the couponText to set
	 */
	public void setCouponText(ServiceDocument couponText) {
		this.couponText = couponText;
	}

	/**
	 * @return the couponBarcode
	 */
	public String getCouponBarcode() {
		return couponBarcode;
	}

	/**
	 * @param couponBarcode the couponBarcode to set
	 */
	public void setCouponBarcode(String couponBarcode) {
		this.couponBarcode = couponBarcode;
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

}
