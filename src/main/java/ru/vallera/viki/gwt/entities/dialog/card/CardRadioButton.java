/*
 * Boolean card drawn as a radio button that also carries a caller-supplied object of type T. The
 * value is a property registered with the client; its action can only switch it on, never off.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import ru.vallera.viki.gwt.core.client.card.CardRadioButtonReflex;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;

public class CardRadioButton<T> extends CardBaseTemplate<CardRadioButtonReflex, Boolean, CardRadioButton<T>> {

    private final VikiBooleanProperty valueProperty = VikiBooleanProperty.of(false);
    /**
     * Payload kept for the caller; the reflex does not use it.
     */
    private T object;

    public CardRadioButton(String placeHolder) {
        super(placeHolder);
        setDisplayString(placeHolder == null ? "" : placeHolder);
        this.valueProperty.setOnAction(this::conditionInvert);
    }

    /**
     * Only a false-to-true change sets the value and notifies listeners, so acting on a selected
     * button does nothing; clearing it is left to init or the exposed property.
     */
    private void conditionInvert() {
        if (!valueProperty.get()) {
            valueProperty.set(true);
            notifyAboutChanges(valueProperty.get());
        }
    }

    @Override
    protected CardRadioButtonReflex createReflex(Shadow shadow) {
        CardRadioButtonReflex reflex = new CardRadioButtonReflex();
        reflex.setRadioBtton(shadow.registerClientProperty(valueProperty));
        return reflex;
    }

    @Override
    protected String getStringForValidate() {
        // No text to validate; the value is a Boolean.
        return null;
    }

    @Override
    protected CardRadioButton getThis() {
        return this;
    }

    @Override
    public Boolean getResult() {
        return valueProperty.get();
    }

    public VikiBooleanProperty getValueProperty() {
        return valueProperty;
    }

    public CardRadioButton init(boolean value) {
        valueProperty.set(value);
        return this;
    }

    public T getObject() {
        return object;
    }

    public CardRadioButton<T> setObject(T object) {
        this.object = object;
        return this;
    }
}
