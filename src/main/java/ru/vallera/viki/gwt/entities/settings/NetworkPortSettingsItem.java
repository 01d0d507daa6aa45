/*
 * Settings row for a network port number entered on an integer keyboard. Input is bounded by a
 * numeric bucket from MIN_PORT to MAX_PORT, and NetworkPortValidator checks the value both as the
 * item validator and as the apply validator.
 */
package ru.vallera.viki.gwt.entities.settings;

import java.util.Collections;
import java.util.function.Consumer;
import java.util.function.Predicate;

import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.entities.dialog.BucketAccumulator;
import ru.vallera.viki.gwt.entities.dialog.InputValidator;
import ru.vallera.viki.gwt.entities.dialog.buckets.BucketNumeric;
import ru.cynelin.utils.validators.NetworkPortValidator;

public class NetworkPortSettingsItem extends DigitsSettingsItem {

    /**
     * Inclusive bounds handed to BucketNumeric. For example, 0 and 65536 both fall outside the
     * bucket.
     */
    public static final int MIN_PORT = 1;
    public static final int MAX_PORT = 65535;

    public NetworkPortSettingsItem(String title, Consumer<String> onChange) {
        this(title, "", onChange);
    }

    public NetworkPortSettingsItem(String title, String description, Consumer<String> onChange) {
        super(title, description, onChange,
                new BucketAccumulator(null, onChange, Collections.singletonList(new BucketNumeric(MIN_PORT, MAX_PORT))),
                NetworkPortValidator::validate);
        // The cast fixes the method reference as a Predicate<String>, so InputValidator.of
        // receives that functional type.
        setApplyValidator(InputValidator.of((Predicate<String>) NetworkPortValidator::validate));
        setKeyboardTask(ShowKeyboardTask.integerTask());
    }

}
