/*
 * Wraps a boolean setting in a VikiBooleanProperty and turns it into a BooleanSettingsAction for a
 * client Shadow. The Consumer from the constructor becomes the property's server listener.
 * createClientAction builds the action, and fillToggleClientAction registers the property with the
 * shadow and then saves the current value as the baseline that isChanged compares against.
 * Subclasses can override getType to reuse the same filling with another BooleanSettingsType. The
 * value can be changed through set, setSilent or notifyClient, which reach different listeners.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.Optional;
import java.util.function.Consumer;

import ru.vallera.viki.gwt.core.client.dialogs.simple.BooleanSettingsAction;
import ru.vallera.viki.gwt.core.client.dto.BooleanSettingsType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.settings.BaseSettingsAction;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;

public class ToggleSettingsItem extends BaseSettingsItem<BaseSettingsAction> {
    /**
     * Despite its name, this holds the toggle's current value; the callback passed to the
     * constructor is attached to it as its server listener.
     */
    protected final VikiBooleanProperty onChange;

    public ToggleSettingsItem(String title, String description, Consumer<Boolean> onChange, boolean value) {
        super(title, description);
        this.onChange = VikiBooleanProperty.of(value);
        this.onChange.setServerListener(onChange);
    }

    /**
     * The description defaults to an empty string.
     */
    public ToggleSettingsItem(String title, Consumer<Boolean> onChange, boolean value) {
        this(title, "", onChange, value);
    }

    /**
     * Narrows the return type so chained calls keep the ToggleSettingsItem type.
     */
    @Override
    public ToggleSettingsItem setSkin(IconSkin skin) {
        return (ToggleSettingsItem) super.setSkin(skin);
    }

    @Override
    public ToggleSettingsItem setVisible(boolean visible) {
        return (ToggleSettingsItem) super.setVisible(visible);
    }

    @Override
    public BooleanSettingsAction createClientAction(Shadow shadow) {
        final BooleanSettingsAction action = new BooleanSettingsAction();
        fillToggleClientAction(action, shadow);
        return action;
    }

    <A extends BooleanSettingsAction> void fillToggleClientAction(A action, Shadow shadow) {
        // Base fields are filled first, then the toggle's own; the type parameter lets subclasses
        // of BooleanSettingsAction share this code.
        fillBaseClientAction(action, shadow);
        action.setSelected(shadow.registerClientProperty(onChange));
        // The initial value is saved only after the property is registered, so isChanged reports
        // changes relative to what the client was given here.
        onChange.saveInitValue();
        // getType is overridable, so a subclass reuses this method with a different settings type.
        action.setType(getType());
    }

    @Override
    public boolean isChanged() {
        return onChange.isChanged();
    }

    protected BooleanSettingsType getType() {
        return BooleanSettingsType.TOGGLE;
    }

    public VikiBooleanProperty onChangeProperty() {
        return onChange;
    }

    /**
     * Returns this for chaining; setSilent and notifyClient use setInner instead, which skips the
     * server listener.
     */
    public ToggleSettingsItem set(boolean value) {
        onChange.set(value);
        return this;
    }

    public void setSilent(boolean value) {
        onChange.setInner(value);
    }

    public boolean get() {
        return onChange.get();
    }

    /**
     * Sets the value without notifying the server listener and passes it to the client listener, if any.
     */
    public void notifyClient(boolean value) {
        onChange.setInner(value);
        // When no client listener is set, nothing is called.
        Optional.ofNullable(onChange.getClientListener()).ifPresent(l -> l.accept(value));
    }

    /**
     * Only narrows the return type for chaining.
     */
    @Override
    public ToggleSettingsItem setDescription(String description) {
        super.setDescription(description);
        return this;
    }

    @Override
    public ToggleSettingsItem setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        return this;
    }

    @Override
    public ToggleSettingsItem setAdditionalStyle(String additionalStyle) {
        return (ToggleSettingsItem) super.setAdditionalStyle(additionalStyle);
    }
}
