/*
 * Adds a boolean radio-button property to the shared card field attributes; setRadioBtton returns
 * this for chaining.
 */
package ru.vallera.viki.gwt.core.client.card;

import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

public class CardRadioButtonReflex extends CardBaseTemplateReflex{

	private VikiClientProperty<Boolean> radioButton;
	
	public VikiClientProperty<Boolean> getRadioButton() {
		return radioButton;
	}

	public CardRadioButtonReflex setRadioBtton(VikiClientProperty<Boolean> radioButton) {
		this.radioButton = radioButton;
		return this;
	}

}
