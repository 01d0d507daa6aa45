/*
 * Card item that shows one DialogServerAction as a button and delegates visibility and the enabled
 * property to that action.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import ru.vallera.viki.gwt.core.client.card.CardButtonReflex;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class CardButton implements CardItem<CardButtonReflex> {

	protected final DialogServerAction action;

	public CardButton(DialogServerAction action) {
		this.action = action;
	}

	@Override
	public CardButtonReflex createClientInstance(Shadow shadow) {
		CardButtonReflex reflex = new CardButtonReflex();
		// The button keeps no state of its own; the reflex receives only the registered action.
		reflex.setAction(shadow.registerAction(this.action));
		return reflex;
	}

	@Override
	public CardButton setVisible(boolean visible) {
		this.action.setVisible(visible);
		return this;
	}

	@Override
	public boolean isVisible() {
		return action.isVisible();
	}

	@Override
	public VikiProperty<Boolean> getVisibleProperty() {
		return action.visibleProperty();
	}

	public VikiProperty<Boolean> getEnabledProperty() {
		return action.enabledProperty();
	}

	/**
	 * Returns nothing, unlike setVisible, so it cannot be chained; it replaces the handler of the
	 * action given to the constructor.
	 */
	public void setOnAction(Runnable action) {
		this.action.setOnAction(action);
	}
}
