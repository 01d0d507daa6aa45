/*
 * Configures a value-picking dialog from a header, the candidate values and a function that turns
 * each value into its title. Optional settings default to a list box, a localized select caption,
 * an empty description for every value and no preselected value. Each is changed through a setter
 * that returns the same instance for chaining. getValueTitle and getValueDescription apply the
 * stored functions to the given value.
 */
package ru.vallera.viki.core.scenarios.common;

import java.util.List;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

import ru.vallera.viki.lang.V;

public class SelectValueParams {

    public enum DialogType {
        SELECT_BOX, LIST_BOX
    }

    private DialogType dialogType = DialogType.LIST_BOX;
    private final String header;
    /**
     * Evaluated once, when the instance is created.
     */
    private String confirmCaption = V.L("Common.Buttons.Select");
    private final Function<Object, String> titleGetter;
    private Function<Object, String> descriptionGetter = object -> "";
    /**
     * Stored as given rather than copied, so later changes to the caller's list show up here.
     */
    private final List<Object> values;
    /**
     * Null unless setSelected is called.
     */
    private Object selected;

    public SelectValueParams(String header, @NotNull List<Object> values, @NotNull Function<Object, String> titleGetter) {
        this.header = header;
        this.values = values;
        this.titleGetter = titleGetter;
    }

    public String getHeader() {
        return header;
    }

    public List<Object> getValues() {
        return values;
    }

    public String getValueTitle(Object value) {
        return titleGetter.apply(value);
    }

    public String getValueDescription(Object value) {
        return descriptionGetter.apply(value);
    }

    public SelectValueParams setDescriptionGetter(Function<Object, String> descriptionGetter) {
        this.descriptionGetter = descriptionGetter;
        return this;
    }

    public DialogType getDialogType() {
        return dialogType;
    }

    public SelectValueParams setDialogType(DialogType dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public Object getSelected() {
        return selected;
    }

    public SelectValueParams setSelected(Object selected) {
        this.selected = selected;
        return this;
    }

    public String getConfirmCaption() {
        return confirmCaption;
    }

    public SelectValueParams setConfirmCaption(String confirmCaption) {
        this.confirmCaption = confirmCaption;
        return this;
    }
}
