/*
 * Holds the client properties shared by entries on a settings screen: title, description, extra
 * description, suffix, visibility, enabled state, style and icon. Subclasses add what their kind
 * of entry needs, such as a handler, a progress value or nested entries. Unlike the purchase
 * actions, these setters return void, so calls cannot be chained. Nothing is checked, and unset
 * fields stay null.
 */
package ru.vallera.viki.gwt.core.client.settings;

import ru.vallera.viki.gwt.core.client.dialogs.base.Action;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

public class BaseSettingsAction implements Action {
    private VikiClientProperty<String> title;
    private VikiClientProperty<String> description;
    private VikiClientProperty<String> addDescription;
    private VikiClientProperty<Boolean> visible;
    private VikiClientProperty<Boolean> enabled;
    /**
     * The extra style is held as a string property only; this class does not merge it with any
     * other style.
     */
    private VikiClientProperty<String> additionalStyle;
    private VikiClientProperty<IconSkin> iconSkin;
    private VikiClientProperty<String> suffix;


    public void setTitle(VikiClientProperty<String> title) {
        this.title = title;
    }

    public VikiClientProperty<String> getTitle() {
        return title;
    }

    public void setDescription(VikiClientProperty<String> description) {
        this.description = description;
    }

    public VikiClientProperty<String> getDescription() {
        return description;
    }

    public void setSuffix(VikiClientProperty<String> suffix) {
        this.suffix = suffix;
    }

    public VikiClientProperty<String> getSuffix() {
        return suffix;
    }

    public void setVisible(VikiClientProperty<Boolean> visible) {
        this.visible = visible;
    }

    public VikiClientProperty<Boolean> getVisible() {
        return visible;
    }

    public void setEnabled(VikiClientProperty<Boolean> enabled) {
        this.enabled = enabled;
    }

    public VikiClientProperty<Boolean> getEnabled() {
        return enabled;
    }

    public VikiClientProperty<String> getAdditionalStyle() {
        return additionalStyle;
    }

    public void setAdditionalStyle(VikiClientProperty<String> additionalStyle) {
        this.additionalStyle = additionalStyle;
    }

    public VikiClientProperty<IconSkin> getIconSkin() {
        return iconSkin;
    }

    public void setIconSkin(VikiClientProperty<IconSkin> iconSkin) {
        this.iconSkin = iconSkin;
    }

    @Override
    public String toString() {
        // Prints only title, description and addDescription and leaves out the other five
        // properties. An unset one prints as null, so a fresh object gives
        // BaseSettingsAction{title=null, description=null, addDescription=null}.
        return "BaseSettingsAction{" +
                "title=" + title +
                ", description=" + description +
                ", addDescription=" + addDescription +
                '}';
    }

    public void setAddDescription(VikiClientProperty<String> addDescription) {
        this.addDescription = addDescription;
    }

    public VikiClientProperty<String> getAddDescription() {
        return addDescription;
    }
}
