/*
 * Settings entry that groups nested settings entries. The list is stored as given, so it may be
 * null, and later changes the caller makes to it show through.
 */
package ru.vallera.viki.gwt.core.client.settings;

import java.util.List;

public class SettingsGroupAction extends BaseSettingsAction {
    private List<BaseSettingsAction> actions;

    public List<BaseSettingsAction> getActions() {
        return actions;
    }

    public SettingsGroupAction setActions(List<BaseSettingsAction> actions) {
        this.actions = actions;
        return this;
    }
}
