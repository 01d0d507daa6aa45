/*
 * Edits a decimal number as an integer part and a fraction part kept apart, with afterDelimiter
 * marking whether the delimiter was entered. Keys, delimiters and backspace change one part and
 * then notify the listener with the displayed text and its sum. Pasted or set text containing the
 * delimiter replaces the whole value through changeSum.
 */
package ru.vallera.viki.gwt.entities.dialog;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.SystemUtils;

@SuppressWarnings("WeakerAccess")
public class NumericEmptyAccumulator extends BaseNumericAccumulator {

    public NumericEmptyAccumulator(int fractionDigits) {
        super(fractionDigits);
    }

    @Override
    public void applyDelimiter(String delimiter) {
        // A second delimiter is ignored, and an empty integer part becomes "0" so a leading
        // delimiter still has an integer part.
        if (afterDelimiter == 0) {
            afterDelimiter++;
            if (decimal.isEmpty()) {
                decimal = "0";
            }
            notifyListener();
        }
    }

    @Override
    public void applyString(String key) {
        String delimiter = getDelimiter();
        if (delimiter != null && key.contains(delimiter)) {
            changeSum(key);
        } else {
            addDecimal(key);
            notifyListener();
        }
    }

    @Override
    public void copy() {
        SystemUtils.setClipboardString(calculateString());
    }

    @Override
    public boolean paste(String clipboard) {
        // Dots become commas; the text is then normalised through getSum and
        // movePointLeft(fractionDigits), so with two fraction digits a sum of 1250 becomes 12.50.
        String str = StringUtils.replace(clipboard, ".", ",");
        if (BigDecimalConverter.fromString(str, null) != null) {
            Long value = getSum(str);
            str = BigDecimalConverter.toString(BigDecimal.valueOf(value).movePointLeft(fractionDigits));
            changeSum(str);
            return true;
        }
        return false;
    }

    @Override
    public void applyBackspace() {
        // Once past the delimiter, each backspace trims the fraction and lowers afterDelimiter
        // until editing returns to the integer part.
        if (afterDelimiter == 0) {
            decimal = doBackspace(decimal);
        } else {
            fraction = doBackspace(fraction);
            afterDelimiter--;
        }
        notifyListener();
    }

    protected boolean isDelimiter(char c) {
        return c == '.' || c == ',' || c == '/';
    }

    @Override
    public void applyKey(char keyCode) {
        if (isDelimiter(keyCode)) {
            applyDelimiter(getDelimiter());
            return;
        } else if (Character.isDigit(keyCode)) {
            if (afterDelimiter == 0) {
                decimal = doAppendDecimal(decimal, keyCode);
            } else if (afterDelimiter <= fractionDigits) {
                fraction = doAppendFraction(fraction, keyCode);
            }
        } else {
            return;
        }
        notifyListener();
    }

    private void notifyListener() {
        String text = calculateString();
        listener.accept(text, getSum(text));
    }

}
