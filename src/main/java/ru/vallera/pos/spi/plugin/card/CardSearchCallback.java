package ru.vallera.pos.spi.plugin.card;

import ru.vallera.pos.api.plugin.card.CardSearchResponse;

/**
 * Нотификатор для возвращения результата асинхронного поиска карты
 */
public interface CardSearchCallback {

	void onCardSearchCompleted(CardSearchResponse response);
}
