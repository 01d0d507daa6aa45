/*
 * Minute segment from 0 to 59, padded to two digits.
 */
package ru.vallera.viki.gwt.entities.dialog.buckets;

public class BucketMinute extends BucketNumericLeadingZero {

  private static final int MAX_MINUTE = 59;
  
  public BucketMinute() {
    super(MAX_MINUTE);
  }
}
