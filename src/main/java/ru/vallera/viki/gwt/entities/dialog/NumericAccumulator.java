/*
 * Same input as NumericEmptyAccumulator but never empty: a null sum reads as 0 and a blank display
 * string as "0".
 */
package ru.vallera.viki.gwt.entities.dialog;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("WeakerAccess")
public class NumericAccumulator extends NumericEmptyAccumulator {

    public NumericAccumulator(int fractionDigits) {
        super(fractionDigits);
    }

    @Override
    public Long getSum(String text) {
        Long result = super.getSum(text);
        return result != null ? result : 0L;
    }

    @Override
    protected String calculateString() {
        return StringUtils.defaultIfBlank(super.calculateString(), "0");
    }
}
