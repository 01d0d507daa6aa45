/*
 * Settings row for a time of day typed on the time keyboard and collected by a TimeAccumulator. A
 * value is valid only if the HHmm_colon formatter parses it.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;

import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.TimeAccumulator;
import ru.cynelin.utils.formatters.Pattern;

public class TimeSettingsItem extends DigitsSettingsItem {

    public TimeSettingsItem(String title, String description, Consumer<String> onChange) {
        super(title, description, onChange, new TimeAccumulator(null, onChange),
                s -> {
                    try {
                        Pattern.HHmm_colon.formatter().parse(s);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                });
        setKeyboardTask(ShowKeyboardTask.timeTask());
    }
}
