package ru.vallera.cards;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Диапазон номеров карт одного типа: count номеров, начиная со start.
 */
@Entity
@Table(name = "cards_card_range")
public class CardRangeEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "guid")
	private Long guid;

	/** первый номер диапазона */
	@Column(name = "start")
	private String start;

	/** количество номеров в диапазоне */
	@Column(name = "count")
	private Long count;

	@Column(name = "deleted")
	private Boolean deleted;

	@ManyToOne
	@JoinColumn(name = "card_type_guid")
	private CardTypeEntity cardType;

	public Long getGuid() {
		return guid;
	}

	public void setGuid(Long guid) {
		this.guid = guid;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public Long getCount() {
		return count;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public CardTypeEntity getCardType() {
		return cardType;
	}

	public void setCardType(CardTypeEntity cardType) {
		this.cardType = cardType;
	}

	@Override
	public String toString() {
		return "CardRangeEntity [guid=" + guid + ", start=" + start + ", count=" + count + ", deleted=" + deleted + "]";
	}
}
