/*
 * A digit-entry setting whose dialog is driven by a DateAccumulator. Its apply validator accepts
 * only text the dotted DDMMYYYY formatter can parse. Any exception during parsing counts as
 * rejection. The date keyboard replaces the integer keyboard that the superclass sets.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;
import java.util.function.Predicate;

import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.DateAccumulator;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.cynelin.utils.formatters.Pattern;

public class DateSettingsItem extends DigitsSettingsItem {

    public DateSettingsItem(String title, String description, Consumer<String> onChange) {
        super(title, description, onChange, new DateAccumulator(null, onChange),
                InputValidator.of((Predicate<String>) s -> {
                    try {
                        Pattern.DDMMYYYY_dots.formatter().parse(s);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }));
        setKeyboardTask(ShowKeyboardTask.dateTask());
    }
}
