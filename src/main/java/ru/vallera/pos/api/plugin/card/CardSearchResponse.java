package ru.vallera.pos.api.plugin.card;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.vallera.pos.api.card.CardEntity;
import ru.vallera.pos.api.comm.CommunicationMessage;

/**
 * Result of a card search: a status, the card found, card ids to remove, and messages for the
 * cashier.
 */
public class CardSearchResponse {

	private CardSearchResponseStatus responseStatus;
	private CardEntity card;
	private Set<String> cardsToRemove;
	/**
	 * Both lists are created eagerly and no setter replaces them, so their getters never return
	 * null.
	 */
	private List<String> cashierMessages = new ArrayList<>();
	private List<CommunicationMessage> communicationMessages = new ArrayList<>();

	/**
	 * Leaves card null.
	 */
	public CardSearchResponse(CardSearchResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public CardSearchResponse(CardSearchResponseStatus responseStatus, CardEntity card) {
		this.responseStatus = responseStatus;
		this.card = card;
	}

	public CardSearchResponseStatus getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(CardSearchResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}

	public CardEntity getCard() {
		return card;
	}

	public void setCard(CardEntity card) {
		this.card = card;
	}

	/**
	 * Created on the first call, so this never returns null; toString prints null until then.
	 */
	public Set<String> getCardsToRemove() {
		if(cardsToRemove == null) {
			cardsToRemove = new HashSet<>();
		}
		return cardsToRemove;
	}

	public List<String> getCashierMessages() {
		return cashierMessages;
	}

	/**
	 * @see #addCashierMessages(List)
	 * @deprecated Use {@link #addCashierMessages(List)}
	 */
	@Deprecated
	public void addСashierMessages(List<String> cashierMessages) {
		// The first letter С in this method's name is Cyrillic, so it is a separate method from
		// addCashierMessages and only delegates to it.
		this.addCashierMessages(cashierMessages);
	}

	/**
	 * Добавляет сообщения для кассира, которые будут отображены после завершения чека.
	 * @param cashierMessages Список сообщений для кассира
	 */
	public void addCashierMessages(List<String> cashierMessages) {
		// Appends in the given order; a null list makes addAll throw NullPointerException.
		this.cashierMessages.addAll(cashierMessages);
	}

	/**
	 * @see #addCashierMessage(String)
	 * @deprecated Use {@link #addCashierMessage(String)}
	 */
	@Deprecated
	public void addСashierMessage(String cashierMessage) {
		// The first letter С in this method's name is Cyrillic; this method only delegates to
		// addCashierMessage.
		this.addCashierMessage(cashierMessage);
	}

	/**
	 * Добавляет сообщение для кассира, которые будет отображено после завершения чека
	 * @param cashierMessage Сообщение для кассира
	 */
	public void addCashierMessage(String cashierMessage) {
		this.cashierMessages.add(cashierMessage);
	}

	/**
	 * Возвращает список сообщений для коммуникации, которые будут отображено после установки карты и перед выполнением следующей операции (вывод quickMenu и т.д.)
	 * @return Список сообщение для коммуникации с кассиром
	 */
	public List<CommunicationMessage> getCommunicationMessages() {
		return communicationMessages;
	}

	@Override
	public String toString() {
		return "CardSearchResponse{" +
				"responseStatus=" + responseStatus +
				", card=" + card +
				", cardsToRemove=" + cardsToRemove +
				", cashierMessages=" + cashierMessages +
				", communicationMessages=" + communicationMessages +
				'}';
	}
}
