/*
 * Clickable settings row that runs a Runnable. createClientAction builds a RunnableSettingsAction,
 * fills the base fields and registers the item itself with the shadow as a simple action, exposing
 * the runnable through getOnAction. Three of the constructors leave the runnable null, and
 * setOnAction can replace it later. The overridden setters return this type for chaining.
 */
package ru.vallera.viki.gwt.entities.settings;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.settings.BaseSettingsAction;
import ru.vallera.viki.gwt.core.client.settings.RunnableSettingsAction;
import ru.vallera.viki.gwt.entities.HasAction;
import ru.vallera.viki.gwt.entities.Shadow;

public class RunnableSettingsItem extends BaseSettingsItem<BaseSettingsAction> implements HasAction {

    /**
     * Not final, because setOnAction replaces it.
     */
    private Runnable onAction;

    public RunnableSettingsItem(String title, String description, Runnable onAction) {
        super(title, description);
        this.onAction = onAction;
    }

    public RunnableSettingsItem(String title, Runnable onAction) {
        this(title, "", onAction);
    }

    public RunnableSettingsItem(String title, String description) {
        this(title, description, null);
    }

    /**
     * Leaves title, description and action all null.
     */
    public RunnableSettingsItem() {
        this(null, null, null);
    }

    @Override
    public BaseSettingsAction createClientAction(Shadow shadow) {
        RunnableSettingsAction action = new RunnableSettingsAction();
        fillRunnableClientAction(action, shadow);
        return action;
    }

    <A extends RunnableSettingsAction> void fillRunnableClientAction(A action, Shadow shadow) {
        // Base fields first, then the handler id from registering this item.
        fillBaseClientAction(action, shadow);
        // Registers the item rather than the runnable, so the shadow receives this HasAction
        // object.
        action.setHandler(shadow.registerSimpleAction(this));
    }

    @Override
    public RunnableSettingsItem setSkin(IconSkin skin) {
        super.setSkin(skin);
        return this;
    }

    @Override
    public Runnable getOnAction() {
        return onAction;
    }

    public RunnableSettingsItem setOnAction(Runnable onAction) {
        this.onAction = onAction;
        return this;
    }

    @Override
    public RunnableSettingsItem setVisible(boolean visible) {
        // Casts the parent's result, whereas setEnabled and setDescription return this directly.
        return (RunnableSettingsItem) super.setVisible(visible);
    }

    @Override
    public RunnableSettingsItem setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        return this;
    }

    @Override
    public RunnableSettingsItem setDescription(String description) {
        super.setDescription(description);
        return this;
    }

    @Override
    public RunnableSettingsItem setAdditionalStyle(String additionalStyle) {
        return (RunnableSettingsItem) super.setAdditionalStyle(additionalStyle);
    }
}
