/*
 * Adds a focus property to the shared card field attributes for input fields. Its setter returns
 * CardInputReflexBase, so subclass setters must come before it in a chain.
 */
package ru.vallera.viki.gwt.core.client.card;

import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Базовый класс поля ввода
 */
public class CardInputReflexBase extends CardBaseTemplateReflex {


	private VikiClientProperty<Boolean> focusedProperty;
	
	public VikiClientProperty<Boolean> getFocusedProperty() {
		return focusedProperty;
	}

	/**
	 * Returns the base type, not the runtime subclass.
	 */
	public CardInputReflexBase setFocusedProperty(VikiClientProperty<Boolean> focusedProperty) {
		this.focusedProperty = focusedProperty;
		return this;
	}

}
