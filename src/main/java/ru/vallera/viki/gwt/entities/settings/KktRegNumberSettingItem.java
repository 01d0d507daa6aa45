/*
 * Settings row for a registration number typed on an integer keyboard. A KktRegNumberAccumulator
 * collects the input, and the value is accepted when it is blank or when it is four groups of four
 * digits separated by single spaces.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.KktRegNumberAccumulator;

public class KktRegNumberSettingItem extends DigitsSettingsItem {

    /**
     * Needs a full match, e.g. "1234 5678 9012 3456". The validator trims before matching, so
     * leading or trailing spaces still pass, but a double space inside does not.
     */
    private static final String KKT_REG_NUMBER_PATTERN = "([0-9]{4} ){3}([0-9]{4})";

    public KktRegNumberSettingItem(String title, Consumer<String> onChange) {
        super(title, "", onChange, new KktRegNumberAccumulator(null, onChange),
                s -> StringUtils.isBlank(s) || Pattern.matches(KKT_REG_NUMBER_PATTERN, StringUtils.trimToEmpty(s)));
        setKeyboardTask(ShowKeyboardTask.integerTask());
    }
}
