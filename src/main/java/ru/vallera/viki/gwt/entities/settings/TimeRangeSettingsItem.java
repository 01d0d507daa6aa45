package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.TimeRangeAccumulator;

/**
 * Settings row holding a time range "HH:mm — HH:mm". The row shows a readable description, while
 * the input dialog starts from the range itself (initText).
 */
public class TimeRangeSettingsItem extends DigitsSettingsItem {

    private String initText;

    public TimeRangeSettingsItem(String title, String description, String initText, Consumer<String> onChange) {
        this(title, description, initText, onChange, new TimeRangeAccumulator(null, onChange));
    }

    private TimeRangeSettingsItem(String title, String description, String initText, Consumer<String> onChange,
                                  TimeRangeAccumulator accumulator) {
        // A range is accepted only when both times are complete and the end is not before the start.
        // Incomplete input makes parsing throw, which counts as invalid.
        super(title, description, onChange, accumulator, (Predicate<String>) s -> {
            try {
                return StringUtils.isEmpty(accumulator.validateRange(s));
            } catch (RuntimeException e) {
                return false;
            }
        });
        this.initText = initText;
        setKeyboardTask(ShowKeyboardTask.timeTask());
    }

    @Override
    protected String getInitText() {
        return initText;
    }

    /**
     * Sets the range the dialog starts from next time and the description shown in the row.
     */
    public void refreshInitText(String initText, String description) {
        this.initText = initText;
        setDescription(description);
    }
}
