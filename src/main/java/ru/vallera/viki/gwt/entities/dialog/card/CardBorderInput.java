/*
 * Card text input built on CardInputBase whose client side is a CardBorderInputReflex.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import ru.vallera.viki.gwt.core.client.card.CardBorderInputReflex;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.keyboard.Keyboard;

public class CardBorderInput extends CardInputBase<CardBorderInputReflex, CardBorderInput> {
	public CardBorderInput(String placeHolder, Keyboard keyboard) {
		super(placeHolder, keyboard);
	}

	public CardBorderInput(String placeHolder) {
		super(placeHolder);
	}

	@Override
	protected CardBorderInputReflex createReflex(Shadow shadow) {
		CardBorderInputReflex action = new CardBorderInputReflex();
		// Registers the inherited focused property with the shadow and hands it to the reflex.
		action.setFocusedProperty(shadow.registerClientProperty(this.focused));
		return action;
	}
}
