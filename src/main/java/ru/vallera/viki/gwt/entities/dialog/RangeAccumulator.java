package ru.vallera.viki.gwt.entities.dialog;

/**
 * Checks an input that holds two values, such as a start and end time, for their order.
 */
public interface RangeAccumulator {

    /**
     * Validate values.
     * @param value numbers in range
     * @return String error if second number less then first
     */
    String validateRange(String value);

}
