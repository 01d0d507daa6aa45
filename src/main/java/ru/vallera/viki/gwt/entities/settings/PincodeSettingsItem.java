/*
 * Password row for a numeric PIN. It shows an integer keyboard by default, and the keyboard task
 * is held in this class so setKeyboardTask can replace it. The parent's English string keyboard is
 * not used.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.cynelin.utils.validators.Validators;

public class PincodeSettingsItem extends PasswordSettingsItem {

    private ShowKeyboardTask keyboardTask = ShowKeyboardTask.integerTask();

    /**
     * maxLength drives two checks. The saved value must be exactly that long, while typed input
     * must be blank or all digits and no longer than maxLength. With 4, "12" can be typed but
     * fails the save validator.
     */
    public PincodeSettingsItem(String title, String description, Consumer<String> onChange, int maxLength) {
        super(title, description, onChange, Validators.stringLengthExactValidator(maxLength));
        setInputValidator(InputValidator.of((Predicate<String>) s -> (StringUtils.isBlank(s) || StringUtils.isNumeric(s))
                && StringUtils.length(s) <= maxLength));
    }

    public PincodeSettingsItem(String title, String description, Consumer<String> onChange) {
        // Uses the password defaults: no validator, and the trimmed description kept as the
        // initial value.
        super(title, description, onChange);
    }

    @Override
    public PincodeSettingsItem setSkin(IconSkin skin) {
        return (PincodeSettingsItem) super.setSkin(skin);
    }

    @Override
    protected ShowKeyboardTask getKeyboardTask() {
        return keyboardTask;
    }

    @Override
    public PincodeSettingsItem setKeyboardTask(ShowKeyboardTask keyboardTask) {
        this.keyboardTask = keyboardTask;
        return this;
    }
}
