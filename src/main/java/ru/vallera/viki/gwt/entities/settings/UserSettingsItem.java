/*
 * A runnable settings item that also carries icon skins. createClientAction fills a
 * UserSettingsAction the same way as RunnableSettingsItem, through fillRunnableClientAction, then
 * attaches the icons.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.List;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.settings.BaseSettingsAction;
import ru.vallera.viki.gwt.core.client.settings.UserSettingsAction;
import ru.vallera.viki.gwt.entities.Shadow;

public class UserSettingsItem extends RunnableSettingsItem {

    private final List<IconSkin> icons;

    public UserSettingsItem(String title, String description, Runnable onAction, List<IconSkin> icons) {
        super(title, description, onAction);
        // The same list object is stored and handed unchanged to every action created.
        this.icons = icons;
    }

    @Override
    public BaseSettingsAction createClientAction(Shadow shadow) {
        final UserSettingsAction action = new UserSettingsAction();
        fillRunnableClientAction(action, shadow);
        // The icons are set after the runnable fields are filled.
        action.setIcons(icons);
        return action;
    }
}
