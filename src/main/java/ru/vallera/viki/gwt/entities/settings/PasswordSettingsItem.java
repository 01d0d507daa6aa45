/*
 * Editable settings row for a secret value, typed on an English string keyboard into a
 * PasswordAccumulator whose save calls onSave. The row description and the dialog input show the
 * value through accumulator.hideValue. When showInitValue is true, the raw description is kept as
 * initDescription and becomes the starting input; otherwise the dialog starts from an empty
 * string. The hide action toggles masking inside an open dialog.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.BaseAccumulator;
import ru.vallera.viki.gwt.entities.dialog.PasswordAccumulator;
import ru.vallera.viki.gwt.entities.dialog.entry.keyboard.InputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class PasswordSettingsItem extends EditableSettingsItem {

    /**
     * A field initializer, so it exists before the constructor body runs setInitValue and
     * setDescription.
     */
    private final PasswordAccumulator accumulator = new PasswordAccumulator(null, this::onSave);
    private String initDescription;
    private final boolean showInitValue;

    public PasswordSettingsItem(String title, String description, Consumer<String> onChange) {
        this(title, description, onChange, null, true);
    }

    public PasswordSettingsItem(String title, String description, Consumer<String> onChange, Predicate<String> validator) {
        this(title, description, onChange, validator, false);
    }

    public PasswordSettingsItem(String title, String description, Consumer<String> onChange, Predicate<String> validator, boolean showInitValue) {
        super(title, onChange, validator);
        this.showInitValue = showInitValue;
        // For example, description " abc " gives "abc" when showInitValue is true, and "" when it
        // is false, whatever the description holds.
        this.initDescription = this.showInitValue ? StringUtils.trimToEmpty(description) : "";
        accumulator.setInitValue(initDescription);
        // Blank descriptions are skipped, so the parent keeps whatever description it set.
        if (StringUtils.isNotBlank(description)) {
            setDescription(description);
        }
    }

    @Override
    protected ShowKeyboardTask getKeyboardTask() {
        return ShowKeyboardTask.stringTask(KeyboardLayout.ENG);
    }

    @Override
    protected BaseAccumulator getAccumulator() {
        // Every time the accumulator is requested, its input is reset to the stored initial text,
        // so a new dialog starts from that text and not from earlier typing.
        return accumulator.setInputString(initDescription);
    }

    @Override
    protected InputDialogEntity createDialog(BaseAccumulator accumulator) {
        InputDialogEntity dialog = super.createDialog(accumulator);
        // Replaces the input shown by the parent's dialog with the masked form of initDescription.
        // The second argument here is false, while the row description uses true.
        dialog.getInput().set(this.accumulator.hideValue(initDescription, false));
        return dialog;
    }

    @Override
    protected DialogServerAction getHideAction() {
        // Flips masking first and refreshes afterwards, so the redraw shows the new masking state.
        return new DialogServerAction(new DialogActionInfo(), () -> {
                    accumulator.switchHidden();
                    accumulator.refresh();
                },
                false);
    }

    @Override
    protected String getInitText() {
        return initDescription;
    }

    @Override
    public PasswordSettingsItem setDescription(String newValue) {
        // The row always gets the masked form. The raw value is remembered only when showInitValue
        // allows it, and getInitText and getAccumulator then return that raw value.
        super.setDescription(accumulator.hideValue(newValue, true));
        if (this.showInitValue) {
            this.initDescription = newValue;
        }
        return this;
    }
}
