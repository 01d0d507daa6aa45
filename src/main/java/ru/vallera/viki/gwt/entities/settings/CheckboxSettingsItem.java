/*
 * A toggle setting reported to the client as the CHECKBOX type, with an optional id string. The
 * two-argument-plus-value constructor leaves the id null.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;

import ru.vallera.viki.gwt.core.client.dto.BooleanSettingsType;

public class CheckboxSettingsItem extends ToggleSettingsItem  {

    private final String id;

    public CheckboxSettingsItem(String title, Consumer<Boolean> onChange, boolean value) {
        this(title, null, onChange, value);
    }

    public CheckboxSettingsItem(String title, String id, Consumer<Boolean> onChange, boolean value) {
        super(title, onChange, value);
        this.id = id;
    }

    @Override
    protected BooleanSettingsType getType() {
        return BooleanSettingsType.CHECKBOX;
    }

    public String getId() {
        return id;
    }

    @Override
    public void setSilent(boolean value) {
        // Stores the value through onChange.setInner instead of a regular set call on onChange.
        onChange.setInner(value);
    }
}
