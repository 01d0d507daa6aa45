/*
 * A numeric setting that passes the bounds 1 and 9999 to MinMaxNumberSettingsItem together with
 * the change callback. It then switches the dialog to the integer keyboard.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;

import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;

public class CashNumberSettingsItem extends MinMaxNumberSettingsItem {

    private static final int MIN_NUMBER = 1;
    private static final int MAX_NUMBER = 9999;

    public CashNumberSettingsItem(String title, String description, Consumer<String> onChange) {
        super(title, description, MIN_NUMBER, MAX_NUMBER, onChange);
        setKeyboardTask(ShowKeyboardTask.integerTask());
    }
}
