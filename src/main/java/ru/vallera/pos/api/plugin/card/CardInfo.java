package ru.vallera.pos.api.plugin.card;

import ru.vallera.pos.api.card.CardEntity;

/**
 * Информация о карте: статус поиска и найденная карта (null, если карта не найдена).
 */
public class CardInfo {

	private CardSearchResponseStatus status;
	private CardEntity card;

	public CardInfo(CardSearchResponseStatus status, CardEntity card) {
		this.status = status;
		this.card = card;
	}

	public CardSearchResponseStatus getStatus() {
		return status;
	}

	public CardEntity getCard() {
		return card;
	}

	@Override
	public String toString() {
		return "CardInfo{" +
				"status=" + status +
				", card=" + card +
				'}';
	}
}
