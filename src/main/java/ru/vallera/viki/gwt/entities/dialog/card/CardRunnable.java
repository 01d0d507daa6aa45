/*
 * Clickable text card that runs an action instead of taking keyboard input. Its result and
 * validation string are both the display text, and every display change clears the invalid mark.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import ru.vallera.viki.gwt.core.client.card.CardInputReflex;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;

public class CardRunnable extends CardBaseTemplate<CardInputReflex, String, CardRunnable> {

    public CardRunnable(String placeHolder) {
        super(placeHolder);
        setDisplayString(placeHolder == null ? "" : placeHolder);
    }

    @Override
    protected CardInputReflex createReflex(Shadow shadow) {
        CardInputReflex reflex = new CardInputReflex();
        // A fresh focused property, false, is registered for each reflex; the card keeps no
        // reference to it.
        reflex.setFocusedProperty(shadow.registerClientProperty(VikiBooleanProperty.of(false)));
        reflex.setAction(shadow.registerAction(action));
        return reflex;
    }

    @Override
    public String getResult() {
        return getDisplayString();
    }

    @Override
    protected CardRunnable getThis() {
        return this;
    }

    @Override
    protected String getStringForValidate() {
        return getDisplayString();
    }


    public CardRunnable init(String value) {
        setDisplayString(value);
        return this;
    }

    /**
     * переопределяем для сброса ошибок
     *
     * @param displayString отображаемая строка
     */
    @Override
    public void setDisplayString(String displayString) {
        super.setDisplayString(displayString);
        // init goes through here, so loading a value also clears an earlier error.
        setInvalid(false);
    }

    @Override
    public CardRunnable setOnAction(Runnable action) {
        super.setOnAction(action);
        // The flag tracks whether an action is present, so passing null clears it.
        runnable = action != null;
        return this;
    }

    @Override
    public CardRunnable setAdditionalStyle(String additionalStyle) {
        return super.setAdditionalStyle(additionalStyle);
    }
}
