/*
 * A settings row made of seven observable properties: title, description, suffix, visible,
 * enabled, additional style and icon skin. fillBaseClientAction registers each one with a Shadow
 * and stores the result in a BaseSettingsAction. Subclasses override it to add properties and call
 * super first. After registration, the description's current value is saved as its initial value,
 * and isChanged compares against it. Most setters return this for chaining.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.settings.BaseSettingsAction;
import ru.vallera.viki.gwt.entities.ServerAction;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;

public class BaseSettingsItem<A extends BaseSettingsAction> implements ServerAction<A> {

    /**
     * Defaults are empty strings for title, description and suffix, true for visible and enabled,
     * an empty additional style, and an unset skin.
     */
    private final VikiStringProperty title = VikiStringProperty.of("");
    private final VikiStringProperty description = VikiStringProperty.of("");
    private final VikiStringProperty suffix = VikiStringProperty.of("");
    private final VikiBooleanProperty visible = VikiBooleanProperty.of(true);
    private final VikiBooleanProperty enabled = VikiBooleanProperty.of(true);
    private final VikiStringProperty additionalStyle = VikiStringProperty.empty();
    private final VikiProperty<IconSkin> skin = new VikiProperty<>();

    public BaseSettingsItem(String title, String description) {
        this.title.set(title);
        // Only this constructor trims the description, so null becomes "" and "  5 kg " becomes "5
        // kg". setDescription stores its argument untrimmed.
        this.description.set(StringUtils.trimToEmpty(description));
    }

    public BaseSettingsItem() {
        // Passes a null title. The description keeps its default of "".
        this((String)null);
    }

    public BaseSettingsItem(String title) {
        this.title.set(title);
    }

    @Override
    public A createClientAction(Shadow shadow) {
        // The base version always builds a plain BaseSettingsAction and casts it unchecked to A.
        // Subclasses that need a richer action override this method, as EditableSettingsItem does.
        BaseSettingsAction action = new BaseSettingsAction();
        fillBaseClientAction(action, shadow);
        return (A) action;
    }

    protected <A extends BaseSettingsAction> void fillBaseClientAction(A action, Shadow shadow) {
        action.setTitle(shadow.registerClientProperty(title));
        action.setDescription(shadow.registerClientProperty(description));
        action.setSuffix(shadow.registerClientProperty(suffix));
        action.setVisible(shadow.registerClientProperty(visible));
        action.setEnabled(shadow.registerClientProperty(enabled));
        action.setAdditionalStyle(shadow.registerClientProperty(additionalStyle));
        action.setIconSkin(shadow.registerClientProperty(skin));
        // Saved after registration, so isChanged reports only description edits made after the
        // client action was built.
        description.saveInitValue();
    }

    /**
     * Only the description is tracked. Changes to the title, suffix, flags, style or skin never
     * make this return true.
     */
    public boolean isChanged() {
        return description.isChanged();
    }

    public BaseSettingsItem setTitle(String title) {
        this.title.set(title);
        return this;
    }

    public BaseSettingsItem setDescription(String description) {
        this.description.set(description);
        return this;
    }

    public BaseSettingsItem setSuffix(String suffix) {
        this.suffix.set(suffix);
        return this;
    }

    public String getSuffix() {
        return suffix.get();
    }

    public String getTitleText() {
        return title.get();
    }

    public VikiStringProperty getTitle() {
        return title;
    }

    public VikiStringProperty getDescription() {
        return description;
    }

    /**
     * Trims the stored text, returning "" for null, so it can differ from getDescription().get().
     */
    public String getDescriptionText() {
        return StringUtils.trimToEmpty(description.get());
    }

    public VikiBooleanProperty visibleProperty() {
        return visible;
    }

    public VikiBooleanProperty enableProperty() {
        return enabled;
    }

    public VikiBooleanProperty getEnabled() {
        return enabled;
    }

    public BaseSettingsItem<A> setEnabled(boolean enabled) {
        getEnabled().set(enabled);
        return this;
    }

    public BaseSettingsItem setSkin(IconSkin skin) {
        this.skin.set(skin);
        return this;
    }

    public BaseSettingsItem setAdditionalStyle(String additionalStyle) {
        // A null or blank style is ignored. Otherwise the trimmed value is passed to set, so "
        // bold " becomes "bold".
        Optional.ofNullable(StringUtils.trimToNull(additionalStyle)).ifPresent(this.additionalStyle::set);
        return this;
    }

    public void removeAdditionalStyle(String additionalStyle) {
        // Blank or null input is ignored, matching setAdditionalStyle.
        Optional.ofNullable(StringUtils.trimToNull(additionalStyle)).ifPresent(this.additionalStyle::remove);
    }

    public VikiStringProperty titleProperty() {
        return title;
    }

    public BaseSettingsItem setVisible(boolean visible) {
        visibleProperty().set(visible);
        return this;
    }

    @Override
    public String toString() {
        // Lists title, description, skin, visible and enabled, dropping null values; suffix and
        // style are never shown. For a row built with title "Tax" and nothing else, it gives
        // BaseSettingsItem{title='Tax', description='', visible='true', enabled='true'}.
        return "BaseSettingsItem{" +
                Stream.of(new Object[][]{
                        {"title", title.get()},
                        {"description", description.get()},
                        {"skin", skin.get()},
                        {"visible", visible.get()},
                        {"enabled", enabled.get()}
                        })
                        .filter(p -> p[1] != null)
                        .map(e -> e[0] + "='" + e[1] + "'")
                        .collect(Collectors.joining(", ")) +
                '}';
    }

    public boolean isEnabled() {
        return enabled.get();
    }

    public boolean isVisible() {
        return visible.get();
    }

    /**
     * Does nothing here and returns this. EditableSettingsItem overrides it to store the limit.
     */
    public BaseSettingsItem<A> setMaxLength(int maxLength) {
        return this;
    }
}
