package ru.vallera.cards;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import ru.vallera.cards.common.CardTypes;

/**
 * Тип карты (или купона), загруженный с сервера. Ключ - guid сервера.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "cards_card_type")
public class CardTypeEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "guid")
	private Long guid;

	@Column(name = "name")
	private String name;

	@Column(name = "deleted")
	private Boolean deleted;

	@OneToMany(mappedBy = "cardType", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private List<CardEntity> cards = new ArrayList<>();

	public Long getGuid() {
		return guid;
	}

	public void setGuid(Long guid) {
		this.guid = guid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public List<CardEntity> getCards() {
		return cards;
	}

	public void setCards(List<CardEntity> cards) {
		this.cards = cards;
	}

	/**
	 * Вид карты по классу типа: подклассы уточняют его.
	 */
	@Transient
	public CardTypes getCardTypeEnumValue() {
		return CardTypes.ExternalCard;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [guid=" + guid + ", name=" + name + "]";
	}
}
