/*
 * JPA entity mapping rows of table cards_card to a card with its number, status and a many-to-one
 * link to its card type. The bonus balance field is excluded from persistence, so it stays null
 * after loading until a caller sets it.
 */
package ru.vallera.cards;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Карта покупателя. Бонусный баланс не хранится: его сообщает процессинг при обращении к карте.
 */
@Entity
@Table(name = "cards_card")
public class CardEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The key has no generator annotation, so guid must be assigned before the entity is
	 * persisted.
	 */
	@Id
	@Column(name = "guid")
	private Long guid;

	@Column(name = "number")
	private String number;

	@Column(name = "status")
	private String status;

	/**
	 * Many cards can share one type, referenced through the card_type_guid column.
	 */
	@ManyToOne
	@JoinColumn(name = "card_type_guid")
	private CardTypeEntity cardType;

	/**
	 * JPA neither reads nor writes this field, so every freshly loaded card has it null.
	 */
	@Transient
	private CardBonusBalance cardBonusBalance;

	public Long getGuid() {
		return guid;
	}

	public void setGuid(Long guid) {
		this.guid = guid;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public CardTypeEntity getCardType() {
		return cardType;
	}

	public void setCardType(CardTypeEntity cardType) {
		this.cardType = cardType;
	}

	public CardBonusBalance getCardBonusBalance() {
		return cardBonusBalance;
	}

	public void setCardBonusBalance(CardBonusBalance cardBonusBalance) {
		this.cardBonusBalance = cardBonusBalance;
	}

	@Override
	public String toString() {
		// Omits cardType and the bonus balance, printing only the three mapped scalar columns.
		return "CardEntity [guid=" + guid + ", number=" + number + ", status=" + status + "]";
	}
}
