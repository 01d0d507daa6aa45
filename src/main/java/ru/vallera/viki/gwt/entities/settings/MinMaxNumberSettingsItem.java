/*
 * Numeric settings row limited to the inclusive range from min to max. A BucketAccumulator with a
 * single BucketNumeric bucket shapes the typed digits, and a range validator from Validators
 * checks the finished value against the same bounds. The overridden setters only narrow the return
 * type, so chained configuration keeps this class.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.Collections;
import java.util.function.Consumer;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.BucketAccumulator;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketNumeric;
import ru.cynelin.utils.validators.Validators;

public class MinMaxNumberSettingsItem extends DigitsSettingsItem {
    public MinMaxNumberSettingsItem(String title, String description, int min, int max, Consumer<String> onChange) {
        // The same onChange goes both to the base class and to the accumulator, so both paths
        // report to one consumer. The accumulator's first argument is passed as null.
        super(title, description, onChange,
                new BucketAccumulator(null, onChange, Collections.singletonList(new BucketNumeric(min, max))),
                Validators.longNonEmptyRangeValidator(min, max));
        setKeyboardTask(ShowKeyboardTask.integerTask());
    }

    /**
     * Each of these casts the parent's return value to this class, so the parent must return the
     * same instance for the cast to hold.
     */
    @Override
    public MinMaxNumberSettingsItem setAddDescription(String value) {
        return (MinMaxNumberSettingsItem) super.setAddDescription(value);
    }

    @Override
    public MinMaxNumberSettingsItem setSkin(IconSkin skin) {
        return (MinMaxNumberSettingsItem) super.setSkin(skin);
    }

    @Override
    public MinMaxNumberSettingsItem setSuffix(String suffix) {
        return (MinMaxNumberSettingsItem) super.setSuffix(suffix);
    }

    @Override
    public MinMaxNumberSettingsItem setDialogAdditionalStyle(String dialogAdditionalStyle) {
        return (MinMaxNumberSettingsItem) super.setDialogAdditionalStyle(dialogAdditionalStyle);
    }

    @Override
    public MinMaxNumberSettingsItem setDialogHint(String dialogHint) {
        return (MinMaxNumberSettingsItem) super.setDialogHint(dialogHint);
    }

    @Override
    public MinMaxNumberSettingsItem setVisible(boolean visible) {
        return (MinMaxNumberSettingsItem) super.setVisible(visible);
    }

    /**
     * Unlike the cast-based setters above, these call the parent and return this directly, so they
     * work whatever the parent returns.
     */
    @Override
    public MinMaxNumberSettingsItem setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        return this;
    }

    @Override
    public MinMaxNumberSettingsItem setConfirmEntityKiller(boolean value) {
        super.setConfirmEntityKiller(value);
        return this;
    }
}
