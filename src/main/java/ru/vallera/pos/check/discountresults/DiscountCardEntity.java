/*
 * Records a card or coupon number presented in a purchase, with a free-form type string, in
 * dp_discount_card; each row belongs to one DiscountPurchaseEntity through a required
 * transaction_id link.
 */
package ru.vallera.pos.check.discountresults;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import ru.vallera.pos.PKGenerated;

@Entity
@Table(name = "dp_discount_card")
public class DiscountCardEntity extends PKGenerated {

	private static final long serialVersionUID = -6056926358759201638L;

	/**
	 * TYPE_CARD and TYPE_COUPON are the two type values named here; setCardType stores any string,
	 * so callers pick one of them.
	 */
	public static final String TYPE_CARD = "Card";

	public static final String TYPE_COUPON = "Coupon";

	@Column(name = "card_number", nullable = false, length = 256)
	private String cardNumber;

	@Column(name = "card_type", nullable = false, length = 100)
	private String cardType;

	/**
	 * Owning side of DiscountPurchaseEntity.discountCards; it must be set before the cascade from
	 * the purchase saves the card, since the column is not nullable.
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
	 * @return the cardNumber
	 */
	public String getCardNumber() {
		return cardNumber;
	}

	/**
	 * @param cardNumber the cardNumber to set
	 */
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	/**
	 * @return the cardType
	 */
	public String getCardType() {
		return cardType;
	}

	/**
	 * @param cardType the cardType to set
	 */
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

}
