/*
 * Day segment for values 1 to 31, padded to two digits.
 */
package ru.vallera.viki.gwt.entities.dialog.buckets;

public class BucketDay extends BucketNumericLeadingZero {

    private static final int MIN_DAY = 1;
    private static final int MAX_DAY = 31;

    public BucketDay() {
        super(MIN_DAY, MAX_DAY);
    }
}
