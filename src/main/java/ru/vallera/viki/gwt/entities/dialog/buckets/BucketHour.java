/*
 * Hour segment from 0 to 23, padded to two digits.
 */
package ru.vallera.viki.gwt.entities.dialog.buckets;

public class BucketHour extends BucketNumericLeadingZero {

  private static final int MAX_HOUR = 23;
  
  public BucketHour() {
    super(MAX_HOUR);
  }
}
