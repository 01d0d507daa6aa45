/*
 * Keyboard input restricted to a phone number: keys reach the inherited handler only until the
 * number, with its prefix removed, has ten characters, and each refresh reports the raw input with
 * its display form.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.util.function.Consumer;

import ru.vallera.utils.PhoneUtils;

public class PhoneAccumulator extends KeyboardAccumulator {

    public PhoneAccumulator(Consumer<String> onMainButtonAction) {
        this(null, onMainButtonAction);
    }

    public PhoneAccumulator(Consumer<String> inputListener, Consumer<String> onMainButtonAction) {
        super(inputListener, onMainButtonAction);
    }

    @Override
    public void refresh() {
        String inputString = getInputString();
        inputListener.accept(inputString, PhoneUtils.displayPhone(inputString));
    }

    @Override
    public void applyKey(char keyCode) {
        String phoneWithoutPrefix = PhoneUtils.extractPhoneNumberWithoutPrefix(getInputString());
        // A null result from the extractor also lets the key through.
        if (phoneWithoutPrefix == null || phoneWithoutPrefix.length() < 10) {
            super.applyKey(keyCode);
        }
    }
}
