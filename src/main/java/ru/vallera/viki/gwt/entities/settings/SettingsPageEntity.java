/*
 * Ordinary settings page that builds a ShowSettingsPageTask in the same steps as the main page:
 * items become client actions, while the buttons and floating action are registered on the shadow.
 * It adds a bulk setEnabled, and its overrides return this type for chaining.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.core.client.tasks.ShowSettingsPageTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class SettingsPageEntity extends SettingsBaseEntity<ShowSettingsPageTask> {

    public SettingsPageEntity(SettingsPageInfo info, BaseSettingsItem... items) {
        super(info, items);
    }

    public SettingsPageEntity(SettingsPageInfo info, List<BaseSettingsItem> items) {
        // Keeps the given list itself rather than copying it.
        super(info, items);
    }

    public SettingsPageEntity(String description) {
        super(description);
    }

    @Override
    public SettingsPageEntity addItem(BaseSettingsItem... items) {
        super.addItem(items);
        return this;
    }

    public SettingsPageEntity(BaseSettingsItem... items) {
        super(items);
    }

    public SettingsPageEntity(Collection<? extends BaseSettingsItem> items) {
        // Copies the collection into a new list.
        super(items);
    }

    @Override
    public SettingsPageEntity setFabAction(DialogServerAction fabAction) {
        super.setFabAction(fabAction);
        return this;
    }

    @Override
    protected ShowSettingsPageTask generateTask(BaseShadow shadow) {
        ShowSettingsPageTask task = new ShowSettingsPageTask();
        // The actions keep the order of the items list.
        task.setActions(items.stream()
                .map(action -> action.createClientAction(shadow))
                .collect(Collectors.toList()));
        task.setButtons(buttons.stream()
                .map(shadow::registerAction)
                .collect(Collectors.toList()));
        task.setFabAction(shadow.registerAction(fabAction));
        return task;
    }

    public SettingsPageEntity setEnabled(boolean enabled) {
        // Applies only to the current top-level items and is not stored on the page, so items
        // added later keep their own enabled state.
        items.forEach(i -> i.setEnabled(enabled));
        return this;
    }

}
