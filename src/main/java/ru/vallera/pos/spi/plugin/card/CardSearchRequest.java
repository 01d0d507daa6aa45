/*
 * Defines what a card search request supplies: a search string, its event source, a list of extra
 * strings and a receipt.
 */
package ru.vallera.pos.spi.plugin.card;

import java.util.List;

import ru.vallera.pos.spi.receipt.Receipt;

/**
 * Запрос для поиска карты
 *
 */
public interface CardSearchRequest {

	String getSearchString();

	CardSearchEventSource getEventSource();

	List<String> getAdditionalData();

	Receipt getReceipt();
}
