/*
 * Describes one menu entry by name, icon skin and three flags as an Info payload. It is filled
 * through setters that return this, so calls can be chained.
 */
package ru.vallera.viki.gwt.core.client.dto.header;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.Info;

public class MenuInfo extends Info {

    private String name;

    private IconSkin iconSkin;

    /**
     * Defaults to false, so an entry stays hidden until setVisible(true) is called.
     */
    private boolean visible;

    /**
     * Starts true, unlike the other two flags, so an entry is enabled unless setEnabled(false) is
     * called.
     */
    private boolean enabled = true;

    /**
     * Defaults to false until setHasAction(true) is called.
     */
    private boolean hasAction;

    public String getName() {
        return name;
    }

    public MenuInfo setName(String name) {
        this.name = name;
        return this;
    }

    public MenuInfo setIconSkin(IconSkin iconSkin) {
        this.iconSkin = iconSkin;
        return this;
    }

    public IconSkin getIconSkin() {
        return iconSkin;
    }

    public boolean isVisible() {
        return visible;
    }

    public MenuInfo setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MenuInfo setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isHasAction() {
        return hasAction;
    }

    public MenuInfo setHasAction(boolean hasAction) {
        this.hasAction = hasAction;
        return this;
    }

    @Override
    public String toString() {
        // Prints only the quoted name, without the skin or any flag.
        return "MenuInfo{'" + name + '\'' + '}';
    }

}
