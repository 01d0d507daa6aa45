/*
 * An editable setting for money amounts that opens the decimal keyboard and shows a suffix after
 * the value. A null applyValidator keeps EditableSettingsItem's default.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;
import java.util.function.Predicate;

import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;

public class CurrencySettingsItem  extends EditableSettingsItem {

    public CurrencySettingsItem(String title, String description, String suffix, Consumer<String> onChange) {
        this(title, description, suffix, onChange, null);
    }

    public CurrencySettingsItem(String title, String description, String suffix, Consumer<String> onChange, InputValidator applyValidator) {
        super(title, description, onChange, applyValidator);
        // Parses the text, strips trailing zeros and accepts a scale of at most 2. So "12.50"
        // becomes 12.5 with scale 1 and passes, "100" becomes 1E+2 with scale -2 and passes, and
        // "1.005" has scale 3 and fails.
        setInputValidator(InputValidator.of((Predicate<String>) value -> BigDecimalConverter.fromString(value).stripTrailingZeros().scale() <= 2));
        setKeyboardTask(ShowKeyboardTask.doubleTask());
        setSuffix(suffix);
    }
}
