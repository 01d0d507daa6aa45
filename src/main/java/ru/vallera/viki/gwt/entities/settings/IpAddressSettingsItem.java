package ru.vallera.viki.gwt.entities.settings;

import java.util.function.Consumer;
import java.util.function.Predicate;

import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.IpAddressAccumulator;
import ru.cynelin.utils.validators.IpValidator;

/**
 * Settings row holding an IPv4 address, typed as four dotted numbers of at most 255.
 */
public class IpAddressSettingsItem extends DigitsSettingsItem {

    public IpAddressSettingsItem(String title, String description, Consumer<String> onChange) {
        super(title, description, onChange, new IpAddressAccumulator(null, onChange),
                (Predicate<String>) IpValidator::validate);
        setKeyboardTask(ShowKeyboardTask.ipTask());
    }
}
