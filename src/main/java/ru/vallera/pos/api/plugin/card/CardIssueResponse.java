/*
 * Holds the card and cardProductCode produced by a card issue, plus messages for the cashier. The
 * message list has no setter: it is created empty on its first get and filled through the returned
 * list.
 */
package ru.vallera.pos.api.plugin.card;

import java.util.ArrayList;
import java.util.List;

import ru.vallera.pos.api.card.CardEntity;

public class CardIssueResponse {

	private CardEntity card;
	private String cardProductCode;
	private List<String> cashierMessages;

	public CardIssueResponse() {
	}


	public CardIssueResponse(CardEntity card, String cardProductCode) {
		this.card = card;
		this.cardProductCode = cardProductCode;
	}

	public CardEntity getCard() {
		return card;
	}

	public void setCard(CardEntity card) {
		this.card = card;
	}

	public String getCardProductCode() {
		return cardProductCode;
	}

	public void setCardProductCode(String cardProductCode) {
		this.cardProductCode = cardProductCode;
	}

	/**
	 * Repeated calls return the same list, so messages added by different callers accumulate in
	 * it.
	 */
	public List<String> getCashierMessages() {
		if(cashierMessages == null) {
			cashierMessages = new ArrayList<>();
		}
		return cashierMessages;
	}

	/**
	 * The cashier messages are left out of this text.
	 */
	@Override
	public String toString() {
		return "CardIssueResponse{" +
				"card=" + card +
				", cardProductCode='" + cardProductCode + '\'' +
				'}';
	}
}
