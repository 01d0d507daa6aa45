/*
 * An editable setting for a tax number of up to 12 characters, checked by InnValidator.validate
 * before it can be saved. The dialog always uses the integer keyboard.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.cynelin.utils.validators.InnValidator;

public class InnSettingsItem  extends EditableSettingsItem {
    public InnSettingsItem(String title, String description, Consumer<String> onChange) {
        super(title, description, onChange, InnValidator::validate);
        setMaxLength(12);
    }

    @Override
    protected ShowKeyboardTask getKeyboardTask() {
        // Overriding the getter means setKeyboardTask has no effect on the dialog.
        return ShowKeyboardTask.integerTask();
    }

    public InnSettingsItem individualOrEmpty() {
        Predicate<String> validator = InnValidator::validateIndividual;
        // Replaces the apply validator so that valid individual numbers pass, and so do empty or
        // null values, which allows clearing the field. setMaxLength is repeated with the same
        // limit.
        setApplyValidator(InputValidator.of(validator.or(StringUtils::isEmpty)));
        setMaxLength(12);
        return this;
    }
}
