/*
 * Top-level settings page that turns its items, buttons and floating action into a
 * ShowMainSettingsPageTask. Each item's client action is built and each button is registered with
 * the given shadow.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.gwt.core.client.tasks.ShowMainSettingsPageTask;
import ru.vallera.viki.gwt.entities.BaseShadow;

public class SettingsMainPageEntity extends SettingsBaseEntity<ShowMainSettingsPageTask> {

    public SettingsMainPageEntity(List<BaseSettingsItem> groups) {
        // A List matches the base class's Collection constructor, so the groups are copied into a
        // new list.
        super(groups);
    }

    @Override
    protected ShowMainSettingsPageTask generateTask(BaseShadow shadow) {
        ShowMainSettingsPageTask task = new ShowMainSettingsPageTask();
        task.setActions(items.stream()
                .map(action -> action.createClientAction(shadow))
                .collect(Collectors.toList()));
        task.setButtons(buttons.stream()
                .map(shadow::registerAction)
                .collect(Collectors.toList()));
        // Passes fabAction even when it was never set, leaving null handling to registerAction.
        task.setFabAction(shadow.registerAction(fabAction));
        return task;
    }
}
