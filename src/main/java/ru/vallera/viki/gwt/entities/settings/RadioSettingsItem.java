/*
 * Radio-button settings row carrying an id of type T and a boolean selection property. Selecting
 * an item sets it true, passes its id to the optional callback and sets every other radio item
 * registered on the same shadow to false. Registration happens in createClientAction, which also
 * stores the shadow, so conditionInvert relies on that call having run first.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;

import ru.vallera.viki.gwt.core.client.dialogs.simple.BooleanSettingsAction;
import ru.vallera.viki.gwt.core.client.dto.BooleanSettingsType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.entities.Shadow;

public class RadioSettingsItem<T> extends ToggleSettingsItem {

    /**
     * Receives this item's id on selection. It is null for the constructors that pass no callback.
     */
    private final Consumer<T> internalOnChange;
    private final T id;
    /**
     * Assigned when the client action is built, and used to reach the sibling radio items.
     */
    private Shadow shadow;

    public RadioSettingsItem(String title, T id) {
        this(title, id, false);
    }

    @Override
    public RadioSettingsItem<T> setSkin(IconSkin skin) {
        super.setSkin(skin);
        return this;
    }

    @Override
    public RadioSettingsItem<T> setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        return this;
    }

    @Override
    public RadioSettingsItem<T> setVisible(boolean visible) {
        super.setVisible(visible);
        return this;
    }

    @Override
    public RadioSettingsItem<T> setAdditionalStyle(String additionalStyle) {
        super.setAdditionalStyle(additionalStyle);
        return this;
    }

    @Override
    public RadioSettingsItem<T> setDescription(String description) {
        super.setDescription(description);
        return this;
    }

    public RadioSettingsItem(String title, T id, boolean value) {
        this(title, "", id, null, value);
    }

    public RadioSettingsItem(String title, String description, T id, boolean value) {
        this(title, description, id, null, value);
    }

    public RadioSettingsItem(String title, String description, T id, Consumer<T> onChange, boolean value) {
        // The parent gets a null change consumer, and the property's action is redirected to
        // conditionInvert, so clicks never go straight to the toggle.
        super(title, description, null, value);
        this.internalOnChange = onChange;
        this.onChange.setOnAction(this::conditionInvert);
        this.id = id;
    }

    private void conditionInvert() {
        // Clicking an already selected item does nothing, so a selection cannot be cleared by
        // clicking it again.
        if (!this.onChange.get()) {
            this.onChange.set(true);
            if (internalOnChange != null) {
                this.internalOnChange.accept(id);
            }
            // Clears every other radio item registered on this shadow, so all radios sharing a
            // shadow act as one group.
            shadow.getRadioItems().stream()
                    .filter(i -> !i.equals(this))
                    .forEach(i -> i.onChange.set(false));
        }
    }

    @Override
    public BooleanSettingsAction createClientAction(Shadow shadow) {
        BooleanSettingsAction action = new BooleanSettingsAction();
        fillRadioSettingsItem(action, shadow);
        return action;
    }

    private <A extends BooleanSettingsAction> void fillRadioSettingsItem(A action, Shadow shadow) {
        fillToggleClientAction(action, shadow);
        // The selection property itself is registered, so conditionInvert's set calls reach the
        // client.
        action.setSelected(shadow.registerClientProperty(this.onChange));
        // Records the current selection as the initial value at registration time.
        this.onChange.saveInitValue();
        action.setType(getType());
        this.shadow = shadow;
        shadow.addRadioItem(this);
    }

    public T getId() {
        return id;
    }

    @Override
    protected BooleanSettingsType getType() {
        return BooleanSettingsType.RADIOBUTTON;
    }

}
