/*
 * Bundles the bindable properties of one menu entry, on top of a BaseAction typed by MenuInfo: its
 * name, selection flag, forbidden-state text and icon skin. Each setter returns this, so an entry
 * can be built in one chained expression.
 */
package ru.vallera.viki.gwt.core.client.menu;

import ru.vallera.viki.gwt.core.client.dialogs.base.BaseAction;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.header.MenuInfo;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

public class MenuAction extends BaseAction<MenuInfo> {

    /**
     * Boolean property read through getSelected; the class only stores it.
     */
    private VikiClientProperty<Boolean> selected;
    /**
     * Text property kept beside the flag; nothing here reads or changes its value.
     */
    private VikiClientProperty<String> forbiddenText;
    private VikiClientProperty<String> name;
    private VikiClientProperty<IconSkin> iconSkin;

    public VikiClientProperty<String> getForbiddenText() {
        return forbiddenText;
    }

    public MenuAction setForbiddenText(VikiClientProperty<String> forbiddenText) {
        this.forbiddenText = forbiddenText;
        return this;
    }

    public VikiClientProperty<Boolean> getSelected() {
        return selected;
    }

    public MenuAction setSelected(VikiClientProperty<Boolean> selected) {
        this.selected = selected;
        return this;
    }

    public MenuAction setName(VikiClientProperty<String> name) {
        this.name = name;
        return this;
    }

    public VikiClientProperty<String> getName() {
        return name;
    }

    @Override
    public String toString() {
        // Shows only the name; selected, forbiddenText and iconSkin are left out.
        return "MenuAction{" + "name=" + name + '}';
    }

    public VikiClientProperty<IconSkin> getIconSkin() {
        return iconSkin;
    }

    public MenuAction setIconSkin(VikiClientProperty<IconSkin> iconSkin) {
        this.iconSkin = iconSkin;
        return this;
    }
}
