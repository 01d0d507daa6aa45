/*
 * On/off card whose Boolean value is a property registered with the client when the reflex is
 * built; changes are forwarded to change listeners.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import ru.vallera.viki.gwt.core.client.card.CardToggleReflex;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;

public class CardToggle extends CardBaseTemplate<CardToggleReflex, Boolean, CardToggle> {

    private final VikiBooleanProperty valueProperty = VikiBooleanProperty.of(false);
    private ButtonSkin buttonSkin = null;

    public CardToggle(String placeHolder) {
        super(placeHolder);
        setDisplayString(placeHolder == null ? "" : placeHolder);
        // The property's server listener feeds notifyAboutChanges, so listeners receive the new
        // Boolean.
        this.valueProperty.setServerListener(this::notifyAboutChanges);
    }

    @Override
    protected CardToggleReflex createReflex(Shadow shadow) {
        CardToggleReflex reflex = new CardToggleReflex();
        reflex.setToggle(shadow.registerClientProperty(valueProperty));
        // The skin is read only here, so setButtonSkin after the reflex exists does not change
        // that reflex; the default is null.
        reflex.setButtonSkin(buttonSkin);
        return reflex;
    }

    @Override
    protected String getStringForValidate() {
        // No text to validate; the value is a Boolean.
        return null;
    }

    @Override
    protected CardToggle getThis() {
        return this;
    }

    @Override
    public Boolean getResult() {
        return valueProperty.get();
    }

    public VikiBooleanProperty getValueProperty() {
        return valueProperty;
    }

    public CardToggle init(boolean value) {
        valueProperty.set(value);
        return this;
    }

    public CardToggle setButtonSkin(ButtonSkin buttonSkin) {
        this.buttonSkin = buttonSkin;
        return this;
    }

    public ButtonSkin getButtonSkin() {
        return buttonSkin;
    }
}
