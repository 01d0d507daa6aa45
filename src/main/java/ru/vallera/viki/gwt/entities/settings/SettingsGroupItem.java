/*
 * Settings row that groups other items under an optional caption. Building its client action fills
 * the base fields, then builds each child's client action with the same shadow, in collection
 * order, into one SettingsGroupAction, so nested groups recurse.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import ru.vallera.viki.gwt.core.client.dto.SettingsGroupInfo;
import ru.vallera.viki.gwt.core.client.settings.BaseSettingsAction;
import ru.vallera.viki.gwt.core.client.settings.SettingsGroupAction;
import ru.vallera.viki.gwt.entities.Shadow;

public class SettingsGroupItem extends BaseSettingsItem<BaseSettingsAction> {

    /**
     * Can be null when the collection-only constructor gets null; getItems creates an empty list
     * on demand.
     */
    private Collection<BaseSettingsItem<?>> items;

    public SettingsGroupItem(SettingsGroupInfo info, Collection<BaseSettingsItem<?>> items) {
        // Only the caption of info is used.
        super(info.getCaption());
        this.items = items;
    }

    public SettingsGroupItem(String caption, Collection<BaseSettingsItem<?>> items) {
        this(new SettingsGroupInfo().setCaption(caption), items);
    }

    public SettingsGroupItem(String caption, BaseSettingsItem<?>... items) {
        // Wraps the array in a new ArrayList because Arrays.asList has a fixed size and addItems
        // adds to this collection.
        this(new SettingsGroupInfo().setCaption(caption), new ArrayList<>(Arrays.asList(items)));
    }

    public SettingsGroupItem(BaseSettingsItem<?>... items) {
        // With an array argument, this(null, items) resolves to the caption-plus-varargs
        // constructor with a null caption.
        this(null, items);
    }

    public SettingsGroupItem(Collection<BaseSettingsItem<?>> items) {
        // Relies on the parent's no-argument constructor, so no caption is set.
        this.items = items;
    }

    @Override
    public BaseSettingsAction createClientAction(Shadow shadow) {
        SettingsGroupAction action = new SettingsGroupAction();
        fillBaseClientAction(action, shadow);
        fillGroupClientAction(action, shadow);
        return action;
    }

    private void fillGroupClientAction(SettingsGroupAction action, Shadow shadow) {
        action.setActions(items.stream()
                .map(a -> a.createClientAction(shadow))
                .collect(Collectors.toList()));
    }

    public Collection<BaseSettingsItem<?>> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public SettingsGroupItem addItems(BaseSettingsItem<?>... items) {
        // Goes through getItems so a null collection is created first. A collection passed to a
        // constructor must be modifiable for this call to succeed.
        getItems().addAll(new ArrayList<>(Arrays.asList(items)));
        return this;
    }

    @Override
    public SettingsGroupItem setAdditionalStyle(String additionalStyle) {
        return (SettingsGroupItem) super.setAdditionalStyle(additionalStyle);
    }

}
