package ru.vallera.cards.internalcards;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.vallera.cards.CardTypeEntity;
import ru.vallera.cards.common.CardTypes;

/**
 * Тип внутренних (дисконтных) карт магазина: процент скидки и кредитный лимит.
 */
@Entity
@Table(name = "cards_internal_card_type")
public class InternalCardsEntity extends CardTypeEntity {
	private static final long serialVersionUID = 1L;

	/** процент скидки по карте */
	@Column(name = "percentage_discount")
	private Long percentageDiscount;

	/** кредитный лимит, копейки */
	@Column(name = "credit_limit")
	private Long creditLimit;

	public Long getPercentageDiscount() {
		return percentageDiscount;
	}

	public void setPercentageDiscount(Long percentageDiscount) {
		this.percentageDiscount = percentageDiscount;
	}

	public Long getCreditLimit() {
		return creditLimit;
	}

	public void setCreditLimit(Long creditLimit) {
		this.creditLimit = creditLimit;
	}

	@Override
	@Transient
	public CardTypes getCardTypeEnumValue() {
		return CardTypes.InternalCard;
	}
}
