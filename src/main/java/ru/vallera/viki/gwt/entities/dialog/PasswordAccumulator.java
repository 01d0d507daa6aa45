/*
 * Keyboard input whose display form is masked while hidden: refresh sends the real text first and,
 * as the second argument, the text with all but its last character replaced by dots.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;

public class PasswordAccumulator extends KeyboardAccumulator {

    public static final char CHAR_PLACEHOLDER = '•';

    public PasswordAccumulator(
            BiConsumer<String, String> inputListener,
            Consumer<String> onMainButtonAction
    ) {
        super(
                s -> Optional.ofNullable(inputListener).ifPresent(l -> l.accept(s, s)),
                onMainButtonAction);
    }

    @Override
    public void refresh() {
        String inputString = getInputString();
        // Masks only while hidden; after switchHidden both arguments carry the plain text.
        inputListener.accept(inputString, isHidden() ? hideValue(inputString, false) : inputString);
    }

    public String hideValue(String initText, boolean full) {
        // With full false, "abcd" becomes "•••d"; with full true every character is masked.
        int repeatCount = StringUtils.length(initText) - (full ? 0 : 1);
        return StringUtils.repeat(CHAR_PLACEHOLDER, repeatCount)
                + StringUtils.substring(initText, repeatCount);
    }
}
