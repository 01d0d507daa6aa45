/*
 * Edits free numeric text whose decimal separator is getDelimiter(), turning any dot that is
 * typed, set or refreshed into that delimiter.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("WeakerAccess")
public class DelimitedStringAccumulator extends KeyboardAccumulator {

    public DelimitedStringAccumulator(Consumer<String> onSave) {
        super(onSave);
    }

    @Override
    @NotNull
    protected String appendDelimiter(@NotNull String in, char keyCode) {
        // A delimiter pressed on empty input gets a leading "0", so with the default comma
        // doAppendDecimal then yields "0," rather than a bare ",".
        if (StringUtils.isEmpty(in) && StringUtils.equals(getDelimiter(), Character.toString(keyCode))) {
            in += "0";
        }
        return in;
    }

    @Override
    protected String doAppendDecimal(String in, char keyCode) {
        if ('.' == keyCode) {
            // A dot key becomes the first character of the delimiter, so with the default ","
            // typing '.' appends ','.
            keyCode = getDelimiter().charAt(0);
        }
        return super.doAppendDecimal(in, keyCode);
    }

    @Override
    public void applyString(String string) {
        // A set value ("89.90") has a dot: like a typed dot, it is this accumulator's delimiter.
        super.applyString(StringUtils.replace(string, ".", getDelimiter()));
    }

    @Override
    public void refresh() {
        // Converts dots left by setInputString before the listener sees the text.
        setInputString(StringUtils.replace(getInputString(), ".", getDelimiter()));
        super.refresh();
    }
}
