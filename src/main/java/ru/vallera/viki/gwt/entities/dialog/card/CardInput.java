/*
 * Plain text card input whose overrides only narrow the return types of CardInputBase setters to
 * CardInput, so chained calls keep the concrete type.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import java.util.function.Consumer;

import ru.vallera.viki.gwt.core.client.card.CardInputReflex;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.keyboard.Keyboard;

public class CardInput extends CardInputBase<CardInputReflex, CardInput> {
	public CardInput(String placeHolder, Keyboard keyboard) {
		super(placeHolder, keyboard);
	}

	public CardInput(String placeHolder) {
		super(placeHolder);
	}

	@Override
	public CardInput setOnChangeValue(Consumer<String> onChangeListener){ return super.setOnChangeValue(onChangeListener); }

	@Override
	public CardInput setSuffix(String suffix){ return (CardInput) super.setSuffix(suffix); }

	@Override
	public CardInput setFocusNext(boolean focusNext){
		// Each override delegates to the superclass and casts its result; the setter's behaviour
		// lives in CardInputBase.
		return (CardInput) super.setFocusNext(focusNext);
	}

	@Override
	public CardInput init(String value) {
		return (CardInput) super.init(value);
	}

	@Override
	protected CardInputReflex createReflex(Shadow shadow) {
		CardInputReflex action = new CardInputReflex();
		// Registers the inherited focused property with the shadow and gives it to the reflex, as
		// CardBorderInput does.
		action.setFocusedProperty(shadow.registerClientProperty(focused));
		return action;
	}

	@Override
	public CardInput setResetOnLostFocus(boolean resetOnLostFocus){
		return (CardInput) super.setResetOnLostFocus(resetOnLostFocus);
	}
}
