/*
 * Month segment for values 1 to 12, padded to two digits.
 */
package ru.vallera.viki.gwt.entities.dialog.buckets;

public class BucketMonth extends BucketNumericLeadingZero {

    private static final int MIN_MONTH = 1;
    private static final int MAX_MONTH = 12;

    public BucketMonth() {
        super(MIN_MONTH, MAX_MONTH);
    }
}
