/*
 * Adds a boolean toggle property and a ButtonSkin to the shared card field attributes. setToggle
 * returns this for chaining, while setButtonSkin returns void, so the skin needs its own
 * statement.
 */
package ru.vallera.viki.gwt.core.client.card;

import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Толгл для карточки
 */
public class CardToggleReflex extends CardBaseTemplateReflex{

	private VikiClientProperty<Boolean> toggle;
	private ButtonSkin buttonSkin;
	
	public VikiClientProperty<Boolean> getToggle() {
		return toggle;
	}

	public CardToggleReflex setToggle(VikiClientProperty<Boolean> toggle) {
		this.toggle = toggle;
		return this;
	}

	public ButtonSkin getButtonSkin() {
		return buttonSkin;
	}

	public void setButtonSkin(ButtonSkin buttonSkin) {
		this.buttonSkin = buttonSkin;
	}

}
