/*
 * Numeric segment whose finished value is zero-padded to the width of max.
 */
package ru.vallera.viki.gwt.entities.dialog.buckets;

import org.apache.commons.lang3.StringUtils;

public class BucketNumericLeadingZero extends BucketNumeric {

  public BucketNumericLeadingZero(int max) {
    super(max);
  }

  public BucketNumericLeadingZero(int min, int max) {
    super(min, max);
  }

  @Override
  public boolean makeValue() {
    if (value == null || value.length() <= maxLength) {
      if (getLongValue() < min) {
        value = String.valueOf(min);
      }
      // With max 59, "7" becomes "07"; for a day, an empty value is first raised to 1, giving
      // "01".
      value = StringUtils.right(StringUtils.repeat('0', maxLength) + value, maxLength);
    }
    return true;
  }

}
