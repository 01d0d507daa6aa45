/*
 * Base for a settings page entity that holds the ordered setting items, extra buttons and an
 * optional floating action, which subclasses turn into a page task. Items come from a constructor
 * or are appended with addItem, and isChanged is true when any item reports a change. Each shadow
 * is a plain BaseShadow keyed by the entity id.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowSettingsPageTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public abstract class SettingsBaseEntity<E extends ShowSettingsPageTask> extends Entity<E, BaseShadow, SettingsPageInfo> {

    protected List<BaseSettingsItem> items = new ArrayList<>();
    protected List<DialogServerAction> buttons = new ArrayList<>();
    protected DialogServerAction fabAction;

    public SettingsBaseEntity(SettingsPageInfo info, BaseSettingsItem... items) {
        super(info);
        addItem(items);
    }

    public SettingsBaseEntity(SettingsPageInfo info, List<BaseSettingsItem> items) {
        super(info);
        // Keeps the caller's list itself, so addItem appends to that list, and the list must
        // accept additions.
        this.items = items;
    }

    public SettingsBaseEntity(String description) {
        // Resolves to the info-plus-varargs constructor with no items.
        this(new SettingsPageInfo(description));
    }

    public SettingsBaseEntity(BaseSettingsItem... items) {
        this(new SettingsPageInfo(), items);
    }

    @Override
    protected BaseShadow generateShadow(int entityId) {
        return new BaseShadow(entityId);
    }

    public SettingsBaseEntity(Collection<? extends BaseSettingsItem> items) {
        super(new SettingsPageInfo());
        // Copies into a new ArrayList, so addItem never touches the source collection.
        this.items = new ArrayList<>(items);
    }

    public void setButtons(DialogServerAction... buttons) {
        // Appends rather than replaces, so repeated calls accumulate buttons.
        Collections.addAll(this.buttons, buttons);
    }

    public boolean isChanged() {
        // Returns false for a page with no items.
        return items.stream().anyMatch(BaseSettingsItem::isChanged);
    }

    public SettingsBaseEntity<E> addItem(BaseSettingsItem... items) {
        Collections.addAll(this.items, items);
        return this;
    }

    public SettingsBaseEntity<E> setFabAction(DialogServerAction fabAction) {
        this.fabAction = fabAction;
        return this;
    }

    public List<BaseSettingsItem> getItems() {
        return items;
    }
}
