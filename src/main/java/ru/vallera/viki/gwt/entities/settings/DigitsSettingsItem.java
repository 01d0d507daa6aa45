/*
 * An editable setting whose dialog reuses one BucketAccumulator, given at construction, instead of
 * building a new KeyboardAccumulator each time. The accumulator's main button is routed to onSave,
 * so saving follows the same description update and dialog close as other editable items.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;
import java.util.function.Predicate;

import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.BaseAccumulator;
import ru.vallera.viki.gwt.entities.dialog.BucketAccumulator;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;

public class DigitsSettingsItem extends EditableSettingsItem {

    private final BucketAccumulator accumulator;

    DigitsSettingsItem(String title, String description, Consumer<String> onChange, BucketAccumulator accumulator, InputValidator validator) {
        super(title, description, onChange);
        // Sets the integer keyboard as the default. Subclasses such as DateSettingsItem replace it
        // after calling super.
        setKeyboardTask(ShowKeyboardTask.integerTask());
        this.accumulator = accumulator;
        // Replaces any main-button action the accumulator was built with, so a save always goes
        // through onSave.
        this.accumulator.setOnMainButtonAction(this::onSave);
        // Uses setApplyValidator rather than the field, so the validator is also linked to the
        // forbidden-text property.
        setApplyValidator(validator);
    }

    DigitsSettingsItem(String title, String description, Consumer<String> onChange, BucketAccumulator accumulator, Predicate<String> validator) {
        this(title, description, onChange, accumulator, InputValidator.of(validator));
    }

    @Override
    public BaseAccumulator getAccumulator() {
        // The same accumulator serves every dialog, so init runs each time a dialog is opened.
        // createDialog then calls reset and setInitValue on it.
        accumulator.init();
        return accumulator;
    }
}
