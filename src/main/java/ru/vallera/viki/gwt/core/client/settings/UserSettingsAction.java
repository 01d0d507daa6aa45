/*
 * Runnable settings entry that also carries a list of icons. The list is kept by reference and is
 * null until set.
 */
package ru.vallera.viki.gwt.core.client.settings;

import java.util.List;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;

public class UserSettingsAction extends RunnableSettingsAction {
    private List<IconSkin> icons;

    public List<IconSkin> getIcons() {
        return icons;
    }

    public void setIcons(List<IconSkin> icons) {
        this.icons = icons;
    }
}
